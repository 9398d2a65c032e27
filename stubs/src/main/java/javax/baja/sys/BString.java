// Stand-in for the station framework's javax.baja.sys.BString: only what this module calls.
package javax.baja.sys;

public final class BString extends BSimple
{
  public static BString make(String v) { return new BString(v); }

  public String getString() { return value; }

  public String encodeToString() { return value; }
  public String toString(Context cx) { return value; }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }

  private BString(String v) { value = v; }
  private final String value;
}
