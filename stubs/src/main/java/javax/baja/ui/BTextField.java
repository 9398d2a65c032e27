// Stand-in for the station framework's javax.baja.ui.BTextField: only what this module calls.
package javax.baja.ui;

import javax.baja.sys.Topic;
import javax.baja.ui.text.BTextEditor;

/** A one-line text editor. */
public class BTextField extends BTextEditor
{
  /** Fired when the user presses Enter. */
  public static final Topic actionPerformed = newTopic(0, null);

  public BTextField() { this("", 20); }

  public BTextField(String text, int visibleColumns)
  {
    setText(text);
    setVisibleColumns(visibleColumns);
  }
}
