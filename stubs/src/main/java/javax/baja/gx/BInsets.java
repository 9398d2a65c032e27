// Stand-in for the station framework's javax.baja.gx.BInsets: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** Margins around a widget; nothing is laid out here. */
public final class BInsets extends BObject
{
  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(); }

  private BInsets() {}
}
