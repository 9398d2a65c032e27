// Stand-in for the station framework's javax.baja.sys.BWeekday: only what this module calls.
package javax.baja.sys;

public final class BWeekday extends BFrozenEnum
{
  /** Sunday is 0. */
  public static BWeekday make(int ordinal) { return new BWeekday(ordinal); }

  private BWeekday(int ordinal) { super(ordinal, java.time.DayOfWeek.of(ordinal == 0 ? 7 : ordinal).name().toLowerCase()); }
}
