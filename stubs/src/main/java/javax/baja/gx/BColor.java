// Stand-in for the station framework's javax.baja.gx.BColor: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** A colour; nothing is drawn with it here. */
public final class BColor extends BObject
{
  public static final BColor black = new BColor();
  public static final BColor gray = new BColor();

  public BBrush toBrush() { return BBrush.make(this); }

  private BColor() {}
}
