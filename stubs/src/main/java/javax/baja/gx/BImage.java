// Stand-in for the station framework's javax.baja.gx.BImage: only what this module calls.
package javax.baja.gx;

import javax.baja.sys.BObject;

/** An image named by its ord, plus the variant shown (plain, disabled, highlighted). Nothing is loaded or drawn. */
public final class BImage extends BObject
{
  public static BImage make(String ord) { return new BImage(ord, ""); }

  public BImage getDisabledImage() { return new BImage(ord, "disabled"); }
  public BImage getHighlightedImage() { return new BImage(ord, "highlighted"); }

  private BImage(String ord, String variant)
  {
    this.ord = ord;
    this.variant = variant;
  }

  private final String ord;
  private final String variant;
}
