// Stand-in for the station framework's javax.baja.sys.BBoolean: only what this module calls.
package javax.baja.sys;

/**
 * Immutable boolean with two shared instances; make returns TRUE or FALSE.
 */
public final class BBoolean extends BSimple
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);

  public static BBoolean make(boolean v) { return v ? TRUE : FALSE; }
  public static String encode(boolean v) { return String.valueOf(v); }

  public boolean getBoolean() { return value; }

  public String encodeToString() { return encode(value); }
  public boolean equals(Object o) { return o instanceof BBoolean && ((BBoolean)o).value == value; }
  public int hashCode() { return value ? 1 : 0; }

  private BBoolean(boolean v) { value = v; }
  private final boolean value;
}
