// Stand-in for the station framework's javax.baja.control.BStringPoint: only what this module calls.
package javax.baja.control;

import javax.baja.status.BStatusString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point whose read-only out slot holds a status string.
 */
public class BStringPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY, new BStatusString(), null);

  public static final Type TYPE = Sys.loadType(BStringPoint.class);
  public Type getType() { return TYPE; }

  public BStatusString getOut() { return (BStatusString)get(out); }
}
