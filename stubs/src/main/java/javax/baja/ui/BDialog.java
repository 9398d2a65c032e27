// Stand-in for the station framework's javax.baja.ui.BDialog: only what this module calls.
package javax.baja.ui;

import com.tridium.ui.awt.AwtShellManager;
import java.util.function.Consumer;
import javax.baja.ui.event.BWindowEvent;

/**
 * A dialog window. Nothing is shown: open() hands the dialog to the handler that a test or the
 * example sets to play the user's part (edit, press OK or Cancel), then returns.
 */
public class BDialog extends BWidget
{
  public static final String TITLE_ERROR = "Error";
  public static final int OK = 1;
  public static final int CANCEL = 2;

  public BDialog(BWidget owner, String title, boolean modal) {}

////////////////////////////////////////////////////////////////
// The user
////////////////////////////////////////////////////////////////

  /** Sets what plays the user's part in every dialog opened from now on (null: nobody answers). */
  public static void setHandler(Consumer<BDialog> h) { handler = h; }

////////////////////////////////////////////////////////////////
// Window
////////////////////////////////////////////////////////////////

  public BWidget getContent() { return content; }

  public void setContent(BWidget content)
  {
    this.content = content;
    setChild("content", content);
  }

  /** Shows the dialog: the handler plays the user's part; the dialog is closed when it returns. */
  public void open()
  {
    showing = true;
    Consumer<BDialog> h = handler;
    if (h != null) h.accept(this);
    showing = false;
  }

  public void close() { showing = false; }

  /** The user presses a button the dialog offers (OK, CANCEL), which closes it. */
  public void press(int button)
  {
    if ((buttons & button) != 0) answer = button;
    close();
  }

  public boolean isShowing() { return showing; }

  public void windowClosing(BWindowEvent e) { close(); }

  /** No widget takes the keyboard focus here. */
  public BWidget getCurrentFocus() { return null; }

  public Object widgetSupport(Object x) { return shellManager; }

  public void setScreenSizeToPreferredSize() {}

  public void setBoundsCenteredOnOwner() {}

////////////////////////////////////////////////////////////////
// Standard dialogs
////////////////////////////////////////////////////////////////

  /** Opens a dialog holding the content and offering the buttons; returns the one pressed, or 0. */
  public static int open(BWidget owner, String title, Object content, int buttons)
  {
    BDialog d = new BDialog(owner, title, true);
    d.setContent((BWidget)content);
    d.buttons = buttons;
    d.open();
    return d.answer;
  }

  public static void error(BWidget owner, String message) { error(owner, TITLE_ERROR, message, null); }

  public static void error(BWidget owner, String message, Throwable cause) { error(owner, TITLE_ERROR, message, cause); }

  /** Shows the message in a modal dialog. */
  public static void error(BWidget owner, String title, String message, Throwable cause)
  {
    BDialog d = new BDialog(owner, title, true);
    d.setContent(new BLabel(message));
    d.open();
  }

  private static volatile Consumer<BDialog> handler;

  private final AwtShellManager shellManager = new AwtShellManager();
  private BWidget content;
  private volatile boolean showing;
  private int buttons;
  private volatile int answer;
}
