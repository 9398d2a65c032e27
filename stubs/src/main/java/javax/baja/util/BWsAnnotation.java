// Stand-in for the station framework's javax.baja.util.BWsAnnotation: only what this module calls.
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a component sits on a wire sheet; the module only asks for its type. */
public abstract class BWsAnnotation extends BSimple
{
  public static final Type TYPE = Sys.loadType(BWsAnnotation.class);
  public Type getType() { return TYPE; }
}
