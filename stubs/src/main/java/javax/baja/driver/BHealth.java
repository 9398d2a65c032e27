// Stand-in for the station framework's device health record (javax.baja.driver): only what this module calls.
package javax.baja.driver;

import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/** Whether a device answers: down after a failed ping, up again after a good one. */
public final class BHealth extends BStruct
{
  public static final Property down = newProperty(Flags.READONLY, false, null);

  public boolean getDown() { return getBoolean(down); }
  void setDown(boolean v) { setBoolean(down, v, null); }
}
