// Stand-in for the station framework's javax.baja.driver.point.BProxyConversion: only what this module calls.
package javax.baja.driver.point;

import javax.baja.sys.BStruct;

/** How a proxy extension converts between device and point values: kept, not applied, here. */
public class BProxyConversion extends BStruct
{
}
