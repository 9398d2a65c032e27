// Stand-in for the station framework's javax.baja.ui.list.BList: only what this module calls.
package javax.baja.ui.list;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.ui.BWidget;

/** A list of items with one selected (-1: none). */
public class BList extends BWidget
{
  public void addItem(Object item) { items.add(item); }

  public int getItemCount() { return items.size(); }
  public Object getItem(int i) { return items.get(i); }

  public int getSelectedIndex() { return selected; }
  public void setSelectedIndex(int i) { selected = i; }

  /** Scrolls the item into view: nothing is shown here. */
  public void ensureItemIsVisible(int i) {}

  private final List<Object> items = new CopyOnWriteArrayList<>();
  private volatile int selected = -1;
}
