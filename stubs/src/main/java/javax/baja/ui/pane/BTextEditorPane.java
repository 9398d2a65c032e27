// Stand-in for the station framework's javax.baja.ui.pane.BTextEditorPane: only what this module calls.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.text.BTextEditor;

/** A multi-line text editor in a scrolling pane. */
public class BTextEditorPane extends BWidget
{
  public BTextEditorPane(int rows, int columns)
  {
    setChild("editor", new BTextEditor());
  }

  public BTextEditor getEditor() { return (BTextEditor)get("editor"); }
}
