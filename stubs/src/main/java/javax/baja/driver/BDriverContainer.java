// Stand-in for the station framework's javax.baja.driver.BDriverContainer: only what this module calls.
package javax.baja.driver;

import javax.baja.sys.BComponent;

/** The station service that holds the driver networks. */
public class BDriverContainer extends BComponent
{
}
