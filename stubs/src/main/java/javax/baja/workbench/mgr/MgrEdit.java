// Stand-in for the station framework's javax.baja.workbench.mgr.MgrEdit: only what this module calls.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.ui.table.TableModel;

/**
 * The rows a manager edits at once, new or existing. prompt() lets the user edit them; on
 * true the manager commits them: cells are written to the components and new ones are added
 * to their parent under their row names.
 */
public abstract class MgrEdit extends TableModel
{
  public MgrEdit(BAbstractManager manager, String title)
  {
    this.manager = manager;
    this.title = title;
  }

  public BAbstractManager getManager() { return manager; }
  public String getTitle() { return title; }

  /** The edit starts with all its rows selected. */
  public boolean getSelectAll() { return true; }

  public MgrColumn[] getColumns() { return manager.getModel().getColumns(); }

  public void addRow(MgrEditRow row)
  {
    row.edit = this;
    rows.add(row);
  }

  public MgrEditRow getRow(int i) { return rows.get(i); }
  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[0]); }
  public int getRowCount() { return rows.size(); }

  /** No other row has the name, and no other component under the row's parent. */
  public boolean isNameUnique(MgrEditRow row, String name)
  {
    for (MgrEditRow r : rows)
      if (r != row && name.equals(r.getName())) return false;
    BComponent parent = row.getTargetParent();
    BValue there = parent == null ? null : parent.get(name);
    return there == null || there == row.getTarget();
  }

  /** Lets the user edit the rows; true to commit them. */
  public abstract boolean prompt() throws Exception;

  /** Writes the rows into the station; existing components keep their names. */
  void commit(Context cx)
  {
    for (MgrEditRow row : rows)
    {
      row.writeCells(cx);
      BComponent target = row.getTarget();
      if (target.getParent() == null) row.getTargetParent().add(row.getName(), target, 0, null, cx);
    }
  }

  private final BAbstractManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<>();
}
