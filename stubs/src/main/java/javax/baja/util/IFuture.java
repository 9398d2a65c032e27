// Stand-in for the station framework's javax.baja.util.IFuture: only what this module calls.
package javax.baja.util;

/** The result of an action run later. */
public interface IFuture
{
}
