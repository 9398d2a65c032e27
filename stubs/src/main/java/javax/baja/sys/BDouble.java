// Stand-in for the station framework's javax.baja.sys.BDouble: only what this module calls.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  public static BDouble make(double v) { return new BDouble(v); }
  /**
   * Gives "NaN" and "Infinity", not the framework's "nan" and "+inf".
   */
  public static String encode(double v) { return String.valueOf(v); }

  public double getDouble() { return value; }

  public String encodeToString() { return encode(value); }
  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).value, value) == 0; }
  public int hashCode() { return Double.hashCode(value); }

  private BDouble(double v) { value = v; }
  private final double value;
}
