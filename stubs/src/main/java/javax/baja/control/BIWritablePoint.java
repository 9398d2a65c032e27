// Stand-in for the station framework's javax.baja.control.BIWritablePoint: only what this module calls.
package javax.baja.control;

/** Marks a point whose value can be set. */
public interface BIWritablePoint
{
}
