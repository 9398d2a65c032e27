// Stand-in for the station framework's javax.baja.alarm.BAlarmService: only what this module calls.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * The station's alarm service: holds the recipients as children and the alarm database. An alarm
 * is stored and then fired on the alarm topic, whose links carry it to the recipients' routeAlarm.
 */
public class BAlarmService extends BComponent
{
  public static final Topic alarm = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BAlarmService.class);
  public Type getType() { return TYPE; }

  public BAlarmDatabase getAlarmDb() { return alarmDb; }

  /** Stores the alarm and routes it to the linked recipients. */
  public void routeAlarm(BAlarmRecord record)
  {
    alarmDb.update(record);
    fire(alarm, alarmDb.getRecord(record.getUuid()), null);
  }

  private final BAlarmDatabase alarmDb = new BAlarmDatabase();
}
