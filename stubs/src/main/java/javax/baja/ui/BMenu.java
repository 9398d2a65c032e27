// Stand-in for the station framework's javax.baja.ui.BMenu: only what this module calls.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;

/** A menu: its items are its child widgets, in order. */
public class BMenu extends BWidget
{
  /** Adds a command as a menu item. */
  public BMenuItem add(String name, Command command)
  {
    BMenuItem item = new BMenuItem(command);
    add(name, item);
    return item;
  }

  public void removeAll()
  {
    SlotCursor c = getProperties();
    while (c.next())
      if (c.slot().isDynamic()) remove((Property)c.slot());
  }
}
