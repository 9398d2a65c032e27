// Stand-in for the station framework's javax.baja.units.BUnit: only what this module calls.
package javax.baja.units;

import javax.baja.sys.BSimple;

/** A unit known by its name. */
public final class BUnit extends BSimple
{
  public static final BUnit NULL = new BUnit("null");

  public static BUnit getUnit(String name) { return new BUnit(name); }

  public String getUnitName() { return name; }

  public boolean isNull() { return this == NULL || name.equals("null"); }

  public String encodeToString() { return name; }
  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }

  private BUnit(String name) { this.name = name; }
  private final String name;
}
