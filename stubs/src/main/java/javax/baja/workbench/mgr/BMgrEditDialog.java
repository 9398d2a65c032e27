// Stand-in for the station framework's javax.baja.workbench.mgr.BMgrEditDialog: only what this module calls.
package javax.baja.workbench.mgr;

import javax.baja.ui.BDialog;

/** The manager's edit dialog; the module names it only for its lexicon (module "workbench"). */
public class BMgrEditDialog extends BDialog
{
  private BMgrEditDialog() { super(null, null, true); }
}
