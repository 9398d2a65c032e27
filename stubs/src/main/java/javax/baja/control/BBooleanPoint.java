// Stand-in for the station framework's javax.baja.control.BBooleanPoint: only what this module calls.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point whose read-only out slot holds a status boolean.
 */
public class BBooleanPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY, new BStatusBoolean(), null);

  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
  public Type getType() { return TYPE; }

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
}
