// Stand-in for the station framework's javax.baja.sys.BStruct: only what this module calls.
package javax.baja.sys;

/** A complex value that is not a component: its changes are reported under the property that holds it. */
public abstract class BStruct extends BComplex
{
}
