// Stand-in for the station framework's javax.baja.ui.pane.BGridPane: only what this module calls.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/** A pane laying its child widgets out in rows of a number of columns. */
public class BGridPane extends BWidget
{
  public BGridPane() { this(1); }
  public BGridPane(int columnCount) { this.columnCount = columnCount; }

  public void setColumnAlign(BHalign align) { columnAlign = align; }
  public void setUniformColumnWidth(boolean uniform) { uniformColumnWidth = uniform; }
  public void setColumnGap(double gap) { columnGap = gap; }
  public void setHalign(BHalign align) { halign = align; }

  private final int columnCount;
  private BHalign columnAlign;
  private boolean uniformColumnWidth;
  private double columnGap;
  private BHalign halign;
}
