// Stand-in for the station framework's javax.baja.alarm.BAlarmRecipient: only what this module calls.
package javax.baja.alarm;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;

/** Receives the alarms routed to its routeAlarm action (e.g. by a link from the alarm service). */
public abstract class BAlarmRecipient extends BComponent
{
  public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);

  /** Each recipient gets its own copy of the record. */
  public void doRouteAlarm(BAlarmRecord record) { handleAlarm((BAlarmRecord)record.newCopy()); }

  public abstract void handleAlarm(BAlarmRecord record);
}
