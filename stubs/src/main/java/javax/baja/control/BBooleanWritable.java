// Stand-in for the station framework's javax.baja.control.BBooleanWritable: only what this module calls.
package javax.baja.control;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A boolean point whose value is set from outside. */
public class BBooleanWritable extends BBooleanPoint implements BIWritablePoint
{
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
  public Type getType() { return TYPE; }

  /** Sets out to the value and hands it to the proxy ext to write. */
  public void doSet(BBoolean v)
  {
    getOut().setValue(v.getBoolean());
    write();
  }
}
