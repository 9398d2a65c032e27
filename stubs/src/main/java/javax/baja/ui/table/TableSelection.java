// Stand-in for the station framework's javax.baja.ui.table.TableSelection: only what this module calls.
package javax.baja.ui.table;

/** The selected rows of a table, in ascending order. Every change calls updateTable(). */
public class TableSelection
{
  public int[] getRows() { return rows.clone(); }

  public void selectAll()
  {
    int n = table == null ? 0 : table.getModel().getRowCount();
    int[] all = new int[n];
    for (int i = 0; i < n; ++i) all[i] = i;
    rows = all;
    updateTable();
  }

  /** The user clicks a row: it becomes the only one selected. */
  public void select(int row)
  {
    rows = new int[] { row };
    updateTable();
  }

  /** Brings the table up to date with the selection. */
  public void updateTable()
  {
    if (table != null) table.repaint();
  }

  BTable table;
  private volatile int[] rows = new int[0];
}
