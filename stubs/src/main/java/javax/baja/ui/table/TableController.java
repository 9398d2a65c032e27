// Stand-in for the station framework's javax.baja.ui.table.TableController: only what this module calls.
package javax.baja.ui.table;

import javax.baja.ui.event.BKeyEvent;

/** What a table does with the user's input. No keys reach the stand-in's tables. */
public class TableController
{
  public void keyPressed(BKeyEvent e) {}
}
