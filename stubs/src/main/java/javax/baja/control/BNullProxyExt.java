// Stand-in for the station framework's proxy extension of a point tied to no source: only what this module calls.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The proxy extension a point has until a driver gives it its own. */
public class BNullProxyExt extends BAbstractProxyExt
{
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);
  public Type getType() { return TYPE; }
}
