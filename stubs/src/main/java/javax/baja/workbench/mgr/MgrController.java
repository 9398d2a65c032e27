// Stand-in for the station framework's javax.baja.workbench.mgr.MgrController: only what this module calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * A manager's commands. New: promptForNew, then the edit's prompt(), then the new rows are
 * committed. Edit: makeEdit with a row per selected component, prompt(), commit. Both bring
 * the commands up to date afterwards.
 */
public abstract class MgrController
{
  /** A command of a manager. */
  public interface IMgrCommand {}

  /** A command of a manager, shown on its toolbar; this one does nothing by itself. */
  public class MgrCommand extends Command implements IMgrCommand
  {
    public MgrCommand(String label) { super(manager, label); }

    public CommandArtifact doInvoke() throws Exception { return null; }
  }

  protected MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newCommand = new MgrCommand("New")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        MgrEdit e = promptForNew(manager.getContext());
        if (e != null && e.prompt()) e.commit(manager.getContext());
        updateCommands();
        return null;
      }
    };
    edit = new MgrCommand("Edit")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        MgrModel model = manager.getModel();
        int[] sel = manager.getTable().getSelection().getRows();
        if (sel.length == 0) return null;
        MgrEdit e = makeEdit(getLabel());
        for (int i : sel)
        {
          BComponent c = model.getRow(i);
          e.addRow(new MgrEditRow(c, c.getName(), model.getNewTypes()));
        }
        if (e.prompt()) e.commit(manager.getContext());
        updateCommands();
        return null;
      }
    };
  }

  public BAbstractManager getManager() { return manager; }

  public abstract MgrEdit promptForNew(Context cx) throws Exception;

  public abstract MgrEdit makeEdit(String title);

  /** Brings the commands' enabled states up to date with the manager. */
  public void updateCommands() {}

  public final MgrCommand newCommand;
  public final MgrCommand edit;

  private final BAbstractManager manager;
}
