// Stand-in for the station framework's javax.baja.workbench.mgr.MgrEditRow: only what this module calls.
package javax.baja.workbench.mgr;

import java.util.HashMap;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/**
 * A row of an edit: the component it edits (new, or one of the manager's), its name and the
 * cells edited so far. A new row's parent is the manager's current value.
 */
public class MgrEditRow
{
  public MgrEditRow(BComponent target, String name, MgrTypeInfo[] types)
  {
    this.target = target;
    this.name = name;
  }

  public BComponent getTarget() { return target; }

  public BComponent getTargetParent()
  {
    BComponent parent = target.getParentComponent();
    return parent != null ? parent : (BComponent)edit.getManager().getCurrentValue();
  }

  public String getName() { return name != null ? name : defaultName; }
  public void setName(String name) { this.name = name; }
  public void setDefaultName(String name) { defaultName = name; }

  public MgrColumn[] getColumns() { return edit.getColumns(); }

  /** The edited cell of a column, else the column's value for the row. */
  public BValue getCell(int column)
  {
    BValue v = cells.get(column);
    return v != null ? v : getColumns()[column].get(this);
  }

  void setCell(int column, BValue v) { cells.put(column, v); }

  /** Writes the edited property cells into the component. */
  void writeCells(Context cx)
  {
    MgrColumn[] columns = getColumns();
    for (Map.Entry<Integer, BValue> e : cells.entrySet())
    {
      MgrColumn c = columns[e.getKey()];
      if (c instanceof MgrColumn.Prop) target.set(((MgrColumn.Prop)c).getProperty(), e.getValue(), cx);
    }
  }

  MgrEdit edit;
  private final BComponent target;
  private String name;
  private String defaultName;
  private final Map<Integer, BValue> cells = new HashMap<>();
}
