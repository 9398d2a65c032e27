// Stand-in for the station framework's javax.baja.ui.table.BTable: only what this module calls.
package javax.baja.ui.table;

import javax.baja.ui.BWidget;

/** A table of a model's rows, with a controller for input and a selection. */
public class BTable extends BWidget
{
  public BTable(TableModel model, TableController controller)
  {
    this.model = model;
    this.controller = controller;
    setSelection(new TableSelection());
  }

  public TableModel getModel() { return model; }
  public TableController getController() { return controller; }

  public TableSelection getSelection() { return selection; }

  public void setSelection(TableSelection selection)
  {
    selection.table = this;
    this.selection = selection;
  }

  private final TableModel model;
  private final TableController controller;
  private volatile TableSelection selection;
}
