// Stand-in for the station framework's javax.baja.gx.BFont: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** A font; nothing is drawn with it here. */
public final class BFont extends BObject
{
  public static BFont make(String name) { return new BFont(); }

  private BFont() {}
}
