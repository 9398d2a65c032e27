// Stand-in for the station framework's javax.baja.control.BEnumWritable: only what this module calls.
package javax.baja.control;

import javax.baja.sys.BEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An enum point whose value is set from outside. */
public class BEnumWritable extends BEnumPoint implements BIWritablePoint
{
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
  public Type getType() { return TYPE; }

  /** Sets out to the value and hands it to the proxy ext to write. */
  public void doSet(BEnum v)
  {
    getOut().setValue(v);
    write();
  }
}
