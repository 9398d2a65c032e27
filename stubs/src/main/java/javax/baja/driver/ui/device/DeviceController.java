// Stand-in for the station framework's javax.baja.driver.ui.device.DeviceController: only what this module calls.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrController;

/**
 * The controller of a device manager: New and Edit, plus the commands of the tool's learn
 * (discovery) pane, which the stand-in's tool does not have, so they do nothing.
 */
public abstract class DeviceController extends MgrController
{
  public DeviceController(BDeviceManager manager) { super(manager); }

  public final MgrCommand learnMode = new MgrCommand("Learn Mode");
  public final MgrCommand discover = new MgrCommand("Discover");
  public final MgrCommand cancel = new MgrCommand("Cancel");
  public final MgrCommand add = new MgrCommand("Add");
  public final MgrCommand quickAdd = new MgrCommand("Quick Add");
  public final MgrCommand match = new MgrCommand("Match");
  public final MgrCommand quickMatch = new MgrCommand("Quick Match");
}
