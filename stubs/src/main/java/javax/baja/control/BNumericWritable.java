// Stand-in for the station framework's javax.baja.control.BNumericWritable: only what this module calls.
package javax.baja.control;

import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A numeric point whose value is set from outside. */
public class BNumericWritable extends BNumericPoint implements BIWritablePoint
{
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
  public Type getType() { return TYPE; }

  /** Sets out to the value and hands it to the proxy ext to write. */
  public void doSet(BDouble v)
  {
    getOut().setValue(v.getDouble());
    write();
  }
}
