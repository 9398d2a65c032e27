// Stand-in for the station framework's javax.baja.control.BNumericPoint: only what this module calls.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point whose read-only out slot holds a status numeric.
 */
public class BNumericPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
}
