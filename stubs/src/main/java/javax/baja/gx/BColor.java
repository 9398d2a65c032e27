// Stand-in for the station framework's javax.baja.gx.BColor: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** An RGB colour. */
public final class BColor extends BObject
{
  public static final BColor black = new BColor(0x000000);
  public static final BColor gray = new BColor(0x808080);

  public BBrush toBrush() { return BBrush.make(this); }

  private BColor(int rgb) { this.rgb = rgb; }
  private final int rgb;
}
