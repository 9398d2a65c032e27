// Stand-in for the station framework's javax.baja.alarm.BAlarmRecord: only what this module calls.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.util.BUuid;

/** One alarm: its id, its facets (msgText, notes, TimeZone...), and its acknowledgement. */
public class BAlarmRecord extends BStruct
{
  /**
   * The framework's BAlarmRecord also has properties such as timestamp, source, alarmClass and
   * sourceState. This stub keeps only these seven.
   */
  public static final Property uuid = newProperty(0, BUuid.DEFAULT, null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public static final Property user = newProperty(0, "", null);
  public static final Property ackTime = newProperty(0, BAbsTime.DEFAULT, null);
  public static final Property ackState = newProperty(0, BAckState.unacked, null);
  public static final Property ackRequired = newProperty(0, true, null);
  public static final Property lastUpdate = newProperty(0, BAbsTime.DEFAULT, null);

  /** A new alarm gets a new id. */
  public BAlarmRecord() { setUuid(BUuid.make()); }

  public BUuid getUuid() { return (BUuid)get(uuid); }
  public void setUuid(BUuid v) { set(uuid, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }
  public String getUser() { return getString(user); }
  public void setUser(String v) { setString(user, v, null); }
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }
  public void setAckTime(BAbsTime v) { set(ackTime, v, null); }
  public BAckState getAckState() { return (BAckState)get(ackState); }
  public void setAckState(BAckState v) { set(ackState, v, null); }
  public boolean getAckRequired() { return getBoolean(ackRequired); }
  public void setAckRequired(boolean v) { setBoolean(ackRequired, v, null); }
  public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }

  /** The alarm facet of that name, or null. */
  public BObject getAlarmFacet(String name) { return getAlarmData().get(name); }

  /** Adds the facet (over one of the same name). */
  public void addAlarmFacet(String name, BObject value) { setAlarmData(BFacets.make(getAlarmData(), BFacets.make(name, value))); }

  public void removeAlarmFacet(String name)
  {
    BFacets data = getAlarmData();
    List<String> keys = new ArrayList<>();
    List<BObject> values = new ArrayList<>();
    for (String k : data.list())
    {
      if (k.equals(name)) continue;
      keys.add(k);
      values.add(data.get(k));
    }
    setAlarmData(BFacets.make(keys.toArray(new String[0]), values.toArray(new BObject[0])));
  }
}
