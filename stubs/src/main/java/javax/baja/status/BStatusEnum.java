// Stand-in for the station framework's javax.baja.status.BStatusEnum: only what this module calls.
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

public class BStatusEnum extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
  public Type getType() { return TYPE; }

  public BStatusEnum() {}
  public BStatusEnum(BEnum v) { this(v, BStatus.ok); }
  public BStatusEnum(BEnum v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public BEnum getValue() { return (BEnum)get(value); }
  public void setValue(BEnum v) { set(value, BDynamicEnum.make(v), null); }
  public BEnum getEnum() { return getValue(); }

  /** The tag of the ordinal in the context's range, else in the value's own range. */
  protected String valueToString(Context cx)
  {
    BObject r = cx == null ? null : cx.getFacet(BFacets.RANGE);
    int ordinal = getValue().getOrdinal();
    return r instanceof BEnumRange && !((BEnumRange)r).isNull() ? ((BEnumRange)r).getDisplayTag(ordinal, cx) : getValue().getTag();
  }
}
