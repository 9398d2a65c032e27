// Stand-in for the station framework's javax.baja.sys.BAbsTime: only what this module calls.
package javax.baja.sys;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** A point in time in milliseconds since 1970, read in the machine's time zone. */
public final class BAbsTime extends BSimple
{
  public static final BAbsTime DEFAULT = new BAbsTime(0L);

  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }

  /** This time less the other. */
  public BRelTime delta(BAbsTime other) { return BRelTime.make(millis - other.millis); }
  public BAbsTime subtract(BRelTime t) { return new BAbsTime(millis - t.getMillis()); }

  public int getSecond() { return zoned().getSecond(); }
  public int getMinute() { return zoned().getMinute(); }
  public int getHour() { return zoned().getHour(); }
  public int getDay() { return zoned().getDayOfMonth(); }
  public int getYear() { return zoned().getYear(); }
  public BMonth getMonth() { return BMonth.make(zoned().getMonthValue() - 1); }
  /** Sunday is ordinal 0. */
  public BWeekday getWeekday() { return BWeekday.make(zoned().getDayOfWeek().getValue() % 7); }

  public boolean isNull() { return millis == 0L; }

  public String encodeToString() { return millis == 0L ? "null" : zoned().toOffsetDateTime().toString(); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }

  private ZonedDateTime zoned() { return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()); }

  private BAbsTime(long millis) { this.millis = millis; }
  private final long millis;
}
