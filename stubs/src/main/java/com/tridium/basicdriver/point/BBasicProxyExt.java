// Stand-in for the station framework's basic driver proxy extension (com.tridium.basicdriver.point.BBasicProxyExt): only what this module calls.
package com.tridium.basicdriver.point;

import javax.baja.driver.point.BProxyExt;

/** The proxy extension of the basic serial driver. */
public abstract class BBasicProxyExt extends BProxyExt
{
}
