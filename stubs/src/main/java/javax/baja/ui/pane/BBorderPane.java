// Stand-in for the station framework's javax.baja.ui.pane.BBorderPane: only what this module calls.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

/** A pane holding one widget inside a border and margins. */
public class BBorderPane extends BWidget
{
  public BBorderPane(BWidget content) { this(content, null, null); }

  public BBorderPane(BWidget content, double top, double right, double bottom, double left)
  {
    this(content, null, BInsets.make(top, right, bottom, left));
  }

  public BBorderPane(BWidget content, BBorder border, BInsets padding)
  {
    setChild("content", content);
  }
}
