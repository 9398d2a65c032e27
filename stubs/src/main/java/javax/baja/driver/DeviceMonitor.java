// Stand-in for the station framework's device network monitor (javax.baja.driver): only what this module calls.
package javax.baja.driver;

import javax.baja.sys.BRelTime;

/** The device monitor's settings: how long after start a down device may raise an alarm. */
public final class DeviceMonitor
{
  /** The monitor raises no alarms in this stand-in, so the delay is not kept. */
  public void setStartupAlarmDelay(BRelTime v) {}
}
