// Stand-in for the station framework's javax.baja.status.BStatusBoolean: only what this module calls.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean with status; text uses the context's trueText or falseText facet, else true or false.
 */
public class BStatusBoolean extends BStatusValue
{
  public static final Property value = newProperty(0, false, null);

  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);
  public Type getType() { return TYPE; }

  public BStatusBoolean() {}
  public BStatusBoolean(boolean v) { this(v, BStatus.ok); }
  public BStatusBoolean(boolean v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }
  public boolean getBoolean() { return getValue(); }

  /** false is ordinal 0, true ordinal 1. */
  public BEnum getEnum() { return BDynamicEnum.make(getValue() ? 1 : 0, RANGE); }

  /** The context's trueText or falseText, else "true" or "false". */
  protected String valueToString(Context cx)
  {
    BObject t = cx == null ? null : cx.getFacet(getValue() ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT);
    return t != null ? t.toString() : String.valueOf(getValue());
  }

  private static final BEnumRange RANGE = BEnumRange.make(new String[] { "false", "true" });
}
