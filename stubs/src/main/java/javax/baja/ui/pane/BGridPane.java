// Stand-in for the station framework's javax.baja.ui.pane.BGridPane: only what this module calls.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/** A pane laying its child widgets out in rows of a number of columns. */
public class BGridPane extends BWidget
{
  public BGridPane() {}
  public BGridPane(int columnCount) {}

  public void setColumnAlign(BHalign align) {}
  public void setUniformColumnWidth(boolean uniform) {}
  public void setColumnGap(double gap) {}
  public void setHalign(BHalign align) {}
}
