// Stand-in for the station framework's javax.baja.workbench.mgr.BAbstractManager: only what this module calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.workbench.BWbEditor;

/**
 * A view that manages the child components of its value in a table. The model and controller
 * are made on first use, after the manager is constructed; loading a value brings the
 * controller's commands up to date.
 */
public abstract class BAbstractManager extends BWbEditor
{
  protected abstract MgrModel makeModel();
  protected abstract MgrController makeController();

  public MgrModel getModel()
  {
    if (model == null) model = makeModel();
    return model;
  }

  public MgrController getController()
  {
    if (controller == null) controller = makeController();
    return controller;
  }

  /** The table of the model's rows, where the user selects the components to edit. */
  public BTable getTable()
  {
    if (table == null) table = new BTable(getModel(), new TableController());
    return table;
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    context = cx;
    getController().updateCommands();
  }

  /** The context the manager was loaded in: its commands change the station in it. */
  Context getContext() { return context; }

  private MgrModel model;
  private MgrController controller;
  private BTable table;
  private volatile Context context;
}
