// Stand-in for the station framework's javax.baja.workbench.mgr.MgrModel: only what this module calls.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.ui.table.TableModel;

/**
 * A manager's model: its columns (made on first use) and the types it makes. Its rows are the
 * child components of the manager's value that are of one of its new types.
 */
public abstract class MgrModel extends TableModel
{
  protected MgrModel(BAbstractManager manager) { this.owner = manager; }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  /** The types the user can make; none unless the model names them. */
  public MgrTypeInfo[] getNewTypes() { return null; }

  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  public MgrTypeInfo toType(BComponent c) { return new MgrTypeInfo(c.getType()); }

  public int getRowCount() { return rows().size(); }

  /** The component of a row. */
  public BComponent getRow(int row) { return rows().get(row); }

  private List<BComponent> rows()
  {
    List<BComponent> list = new ArrayList<>();
    MgrTypeInfo[] types = getNewTypes();
    BComponent value = (BComponent)owner.getCurrentValue();
    if (value == null || types == null) return list;
    for (BComponent c : value.getChildComponents())
      for (MgrTypeInfo t : types)
        if (c.getType().is(t.getType())) { list.add(c); break; }
    return list;
  }

  private final BAbstractManager owner;
  private MgrColumn[] columns;
}
