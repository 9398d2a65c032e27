// Stand-in for the station framework's javax.baja.sys.BMonth: only what this module calls.
package javax.baja.sys;

public final class BMonth extends BFrozenEnum
{
  public static BMonth make(int ordinal) { return new BMonth(ordinal); }

  /** January is 1. */
  public int getMonthOfYear() { return getOrdinal() + 1; }

  private BMonth(int ordinal) { super(ordinal, java.time.Month.of(ordinal + 1).name().toLowerCase()); }
}
