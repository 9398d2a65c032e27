// Stand-in for the station framework's javax.baja.gx.BImage: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** An image named by its ord. Nothing is loaded or drawn, so one image serves for all its variants. */
public final class BImage extends BObject
{
  public static BImage make(String ord) { return new BImage(); }

  public BImage getDisabledImage() { return this; }
  public BImage getHighlightedImage() { return this; }

  private BImage() {}
}
