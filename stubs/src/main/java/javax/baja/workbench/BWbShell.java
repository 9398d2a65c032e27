// Stand-in for the station framework's javax.baja.workbench.BWbShell: only what this module calls.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;

/** The tool's main window: the views, editors and nav tree sit in it; its active ord is what it shows. */
public class BWbShell extends BWidget implements BWidgetShell
{
  public BWbShell(BOrd activeOrd) { this.activeOrd = activeOrd; }

  public static BWbShell getWbShell(BWidgetShell shell) { return shell instanceof BWbShell ? (BWbShell)shell : null; }

  public BOrd getActiveOrd() { return activeOrd; }

  private final BOrd activeOrd;
}
