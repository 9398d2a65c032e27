// Stand-in for the station framework's javax.baja.gx.BInsets: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** Margins: top, right, bottom, left. */
public final class BInsets extends BObject
{
  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }

  private BInsets(double top, double right, double bottom, double left)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  private final double top, right, bottom, left;
}
