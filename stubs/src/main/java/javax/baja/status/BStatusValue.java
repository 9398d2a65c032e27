// Stand-in for the station framework's javax.baja.status.BStatusValue: only what this module calls.
package javax.baja.status;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** A value with its status. */
public abstract class BStatusValue extends BStruct implements BIStatus
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  /** The status value that carries a plain value: boolean, number, enum or string. */
  public static BStatusValue make(BValue v)
  {
    if (v instanceof BBoolean) return new BStatusBoolean(((BBoolean)v).getBoolean());
    if (v instanceof BNumber) return new BStatusNumeric(((BNumber)v).getDouble());
    if (v instanceof BEnum) return new BStatusEnum((BEnum)v);
    if (v instanceof BString) return new BStatusString(((BString)v).getString());
    throw new IllegalArgumentException("No status value for " + v.getType());
  }

  /** The value as text, then the status in braces unless ok. */
  public String toString(Context cx)
  {
    String s = valueToString(cx);
    return getStatus().isOk() ? s : s + " " + getStatus().toString(cx);
  }

  protected abstract String valueToString(Context cx);
}
