// Stand-in for the station framework's javax.baja.driver.ui.device.DeviceModel: only what this module calls.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrModel;

/** The model of a device manager. */
public abstract class DeviceModel extends MgrModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }
}
