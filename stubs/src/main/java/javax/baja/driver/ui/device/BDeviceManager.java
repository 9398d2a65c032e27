// Stand-in for the station framework's javax.baja.driver.ui.device.BDeviceManager: only what this module calls.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.BAbstractManager;

/** The manager view of a driver network's devices. */
public abstract class BDeviceManager extends BAbstractManager
{
}
