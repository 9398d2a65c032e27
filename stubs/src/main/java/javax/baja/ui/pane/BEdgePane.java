// Stand-in for the station framework's javax.baja.ui.pane.BEdgePane: only what this module calls.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

/** A pane with a widget in the centre and others along its edges. */
public class BEdgePane extends BWidget
{
  public void setCenter(BWidget w) { setChild("center", w); }
  public void setBottom(BWidget w) { setChild("bottom", w); }
}
