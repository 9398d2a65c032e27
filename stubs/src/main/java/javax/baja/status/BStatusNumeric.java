// Stand-in for the station framework's javax.baja.status.BStatusNumeric: only what this module calls.
package javax.baja.status;

import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Number with status; text formats it at the context's precision, default 2 places, e.g. 3.14159
 * gives 3.14, plus any unit name.
 */
public class BStatusNumeric extends BStatusValue
{
  public static final Property value = newProperty(0, 0d, null);

  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric() {}
  public BStatusNumeric(double v) { this(v, BStatus.ok); }
  public BStatusNumeric(double v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  /** The value with the context's precision (default 2) and unit. */
  protected String valueToString(Context cx)
  {
    BObject p = cx == null ? null : cx.getFacet(BFacets.PRECISION);
    BObject u = cx == null ? null : cx.getFacet(BFacets.UNITS);
    int precision = p instanceof BNumber ? ((BNumber)p).getInt() : 2;
    String s = String.format("%." + precision + "f", getValue());
    return u instanceof BUnit && !((BUnit)u).isNull() ? s + " " + ((BUnit)u).getUnitName() : s;
  }
}
