// Stand-in for the station framework's javax.baja.sys.BDynamicEnum: only what this module calls.
package javax.baja.sys;

/** An ordinal with the range it came from. */
public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }
  public static BDynamicEnum make(BEnum e) { return e instanceof BDynamicEnum ? (BDynamicEnum)e : new BDynamicEnum(e.getOrdinal(), e.getRange()); }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }

  public boolean equals(Object o)
  {
    return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range);
  }
  public int hashCode() { return ordinal; }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  private final int ordinal;
  private final BEnumRange range;
}
