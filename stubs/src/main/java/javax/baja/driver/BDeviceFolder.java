// Stand-in for the station framework's javax.baja.driver.BDeviceFolder: only what this module calls.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A folder of devices inside a device network. */
public class BDeviceFolder extends BComponent
{
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
  public Type getType() { return TYPE; }
}
