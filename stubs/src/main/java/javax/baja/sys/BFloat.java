// Stand-in for the station framework's javax.baja.sys.BFloat: only what this module calls.
package javax.baja.sys;

public final class BFloat extends BNumber
{
  public static BFloat make(float v) { return new BFloat(v); }
  /**
   * Gives "NaN" and "Infinity", not the framework's "nan" and "+inf".
   */
  public static String encode(float v) { return String.valueOf(v); }

  public float getFloat() { return value; }
  public double getDouble() { return value; }

  public String encodeToString() { return encode(value); }
  public boolean equals(Object o) { return o instanceof BFloat && Float.compare(((BFloat)o).value, value) == 0; }
  public int hashCode() { return Float.hashCode(value); }

  private BFloat(float v) { value = v; }
  private final float value;
}
