// Stand-in for the station framework's javax.baja.driver.point.BPointDeviceExt: only what this module calls.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The extension of a device that holds its proxy points and point folders. */
public abstract class BPointDeviceExt extends BComponent
{
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
  public Type getType() { return TYPE; }
}
