// Stand-in for the station framework's javax.baja.util.BNameMap: only what this module calls.
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Display names for slot names; the module only asks for its type. */
public abstract class BNameMap extends BSimple
{
  public static final Type TYPE = Sys.loadType(BNameMap.class);
  public Type getType() { return TYPE; }
}
