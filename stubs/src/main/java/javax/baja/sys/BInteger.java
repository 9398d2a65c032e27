// Stand-in for the station framework's javax.baja.sys.BInteger: only what this module calls.
package javax.baja.sys;

public final class BInteger extends BNumber
{
  public static final BInteger MAX = new BInteger(Integer.MAX_VALUE);

  public static BInteger make(int v) { return new BInteger(v); }
  public static String encode(int v) { return String.valueOf(v); }

  public int getInt() { return value; }
  public double getDouble() { return value; }

  public String encodeToString() { return encode(value); }
  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }
  public int hashCode() { return value; }

  private BInteger(int v) { value = v; }
  private final int value;
}
