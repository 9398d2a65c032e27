// Stand-in for the station framework's javax.baja.gx.IRectGeom: only what this module calls.
package javax.baja.gx;

/** A rectangle's size. */
public interface IRectGeom
{
  double width();
  double height();
}
