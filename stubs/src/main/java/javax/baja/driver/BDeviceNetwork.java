// Stand-in for the station framework's javax.baja.driver.BDeviceNetwork: only what this module calls.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/** A network of devices: its status and fault cause, its devices, log and monitor, and the ping action. */
public abstract class BDeviceNetwork extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action ping = newAction(0, null);
  public static final Action upload = newAction(0, null);
  public static final Action download = newAction(0, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }

  /** Marks the network faulty for a configuration it cannot run with. */
  public void configFatal(String cause)
  {
    setString(faultCause, cause, null);
    set(status, BStatus.make(getStatus(), BStatus.FAULT, true), null);
  }

  /** Pings every device of the network. */
  public void doPing()
  {
    for (BDevice d : getDevices()) d.postPing();
  }

  /** The devices of the network, those in device folders included. */
  public BDevice[] getDevices()
  {
    List<BDevice> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BDevice[0]);
  }

  private static void collect(BComponent c, List<BDevice> list)
  {
    for (BComponent child : c.getChildComponents())
    {
      if (child instanceof BDevice) list.add((BDevice)child);
      else if (child instanceof BDeviceFolder) collect(child, list);
    }
  }

  public Log getLog() { return Log.getLog(getType().getTypeSpec()); }

  public DeviceMonitor getMonitor() { return monitor; }

  private final DeviceMonitor monitor = new DeviceMonitor();
}
