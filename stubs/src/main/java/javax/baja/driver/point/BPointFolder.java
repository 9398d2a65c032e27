// Stand-in for the station framework's javax.baja.driver.point.BPointFolder: only what this module calls.
package javax.baja.driver.point;

import javax.baja.util.BFolder;

/** A folder of proxy points under a point device extension. */
public abstract class BPointFolder extends BFolder
{
}
