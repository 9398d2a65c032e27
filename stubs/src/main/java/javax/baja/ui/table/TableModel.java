// Stand-in for the station framework's javax.baja.ui.table.TableModel: only what this module calls.
package javax.baja.ui.table;

/** The rows a table shows. */
public abstract class TableModel
{
  public abstract int getRowCount();
}
