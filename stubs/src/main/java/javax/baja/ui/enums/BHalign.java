// Stand-in for the station framework's javax.baja.ui.enums.BHalign: only what this module calls.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;

/** Horizontal alignment of a pane's children. */
public final class BHalign extends BFrozenEnum
{
  public static final BHalign left = new BHalign(0, "left");
  public static final BHalign fill = new BHalign(1, "fill");

  private BHalign(int ordinal, String tag) { super(ordinal, tag); }
}
