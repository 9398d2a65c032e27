// Stand-in for the station framework's javax.baja.driver.point.BPointDeviceExt: only what this module calls.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;

/** The extension of a device that holds its proxy points and point folders. */
public abstract class BPointDeviceExt extends BComponent
{
}
