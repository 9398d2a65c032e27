// Stand-in for the station framework's device network monitor (javax.baja.driver): only what this module calls.
package javax.baja.driver;

import javax.baja.sys.BRelTime;

/** The device monitor's settings: how long after start a down device may raise an alarm. */
public final class DeviceMonitor
{
  public void setStartupAlarmDelay(BRelTime v) { startupAlarmDelay = v; }

  private BRelTime startupAlarmDelay = BRelTime.make(0);
}
