// Stand-in for the station framework's javax.baja.ui.text.BTextEditor: only what this module calls.
package javax.baja.ui.text;

import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/** A text the user may edit. Setting the text from code fires nothing; typeText plays a user typing. */
public class BTextEditor extends BWidget
{
  /** Fired when the user changes the text. */
  public static final Topic textModified = newTopic(0, null);

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  /** The user replaces the text by typing: fires textModified. */
  public void typeText(String text)
  {
    this.text = text;
    fire(textModified, new BWidgetEvent(0, this));
  }

  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }

  public void setRenderer(TextRenderer renderer) {}

  public void setVisibleColumns(int columns) {}

  public TextSelection getSelection() { return selection; }

  private volatile String text = "";
  private volatile boolean editable = true;
  private final TextSelection selection = new TextSelection();
}
