// Stand-in for the station framework's javax.baja.alarm.BAlarmDatabase: only what this module calls.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BObject;
import javax.baja.sys.Cursor;
import javax.baja.util.BUuid;

/** The station's alarm records by uuid, in the order they first came. Reads hand out copies. */
public class BAlarmDatabase extends BObject
{
  /** Stores a copy of the record, over the one with the same uuid. */
  public synchronized void update(BAlarmRecord record)
  {
    records.put(record.getUuid(), (BAlarmRecord)record.newCopy());
  }

  /** The record with that uuid (a copy), or null. */
  public synchronized BAlarmRecord getRecord(BUuid uuid)
  {
    BAlarmRecord r = records.get(uuid);
    return r == null ? null : (BAlarmRecord)r.newCopy();
  }

  /** Copies of the records not yet acknowledged. */
  public synchronized Cursor getOpenAlarms()
  {
    final List<BAlarmRecord> open = new ArrayList<>();
    for (BAlarmRecord r : records.values())
      if (!r.getAckState().equals(BAckState.acked)) open.add((BAlarmRecord)r.newCopy());
    return new Cursor()
    {
      public boolean next() { return ++index < open.size(); }
      public BObject get() { return open.get(index); }
      private int index = -1;
    };
  }

  private final Map<BUuid, BAlarmRecord> records = new LinkedHashMap<>();
}
