// Stand-in for the station framework's javax.baja.ui.BTextDropDown: only what this module calls.
package javax.baja.ui;

import javax.baja.sys.Topic;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;

/**
 * A text field with a list to pick its text from. Setting the text or the list from code fires
 * nothing; pick and typeText play the user.
 */
public class BTextDropDown extends BWidget
{
  /** Fired when the user changes the text, by typing or picking. */
  public static final Topic valueModified = newTopic(0, null);
  /** Fired when the user presses Enter. */
  public static final Topic actionPerformed = newTopic(0, null);

  public String getText() { return editor.getText(); }
  public void setText(String text) { editor.setText(text); }

  public BTextField getEditor() { return editor; }
  public BList getList() { return list; }

  public void setDropDownEnabled(boolean enabled) {}

  /** The user picks item i of the list: it becomes the selection and the text. */
  public void pick(int i)
  {
    list.setSelectedIndex(i);
    editor.setText(String.valueOf(list.getItem(i)));
    fire(valueModified, new BWidgetEvent(0, this));
  }

  /** The user types the text. */
  public void typeText(String text)
  {
    editor.setText(text);
    fire(valueModified, new BWidgetEvent(0, this));
  }

  private final BTextField editor = new BTextField();
  private final BList list = new BList();
}
