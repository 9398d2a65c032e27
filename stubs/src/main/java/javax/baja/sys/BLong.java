// Stand-in for the station framework's javax.baja.sys.BLong: only what this module calls.
package javax.baja.sys;

public final class BLong extends BNumber
{
  public static BLong make(long v) { return new BLong(v); }
  public static String encode(long v) { return String.valueOf(v); }

  public long getLong() { return value; }
  public int getInt() { return (int)value; }
  public double getDouble() { return value; }

  public String encodeToString() { return encode(value); }
  public boolean equals(Object o) { return o instanceof BLong && ((BLong)o).value == value; }
  public int hashCode() { return Long.hashCode(value); }

  private BLong(long v) { value = v; }
  private final long value;
}
