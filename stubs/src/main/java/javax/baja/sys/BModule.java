// Stand-in for the station framework's javax.baja.sys.BModule: only what this module calls.
package javax.baja.sys;

public final class BModule extends BObject
{
  public static BModule make(String name) { return new BModule(name); }

  public String getModuleName() { return name; }

  /** A short symbol for the module: its first two letters. */
  public String getPreferredSymbol() { return name.length() > 2 ? name.substring(0, 2) : name; }

  public boolean equals(Object o) { return o instanceof BModule && ((BModule)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
  public String toString() { return name; }

  private BModule(String name) { this.name = name; }

  private final String name;
}
