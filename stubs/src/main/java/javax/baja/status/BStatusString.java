// Stand-in for the station framework's javax.baja.status.BStatusString: only what this module calls.
package javax.baja.status;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * String with status; its text is the string itself.
 */
public class BStatusString extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public static final Type TYPE = Sys.loadType(BStatusString.class);
  public Type getType() { return TYPE; }

  public BStatusString() {}
  public BStatusString(String v) { this(v, BStatus.ok); }
  public BStatusString(String v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }

  protected String valueToString(Context cx) { return getValue(); }
}
