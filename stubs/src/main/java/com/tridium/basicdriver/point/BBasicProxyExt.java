// Stand-in for the station framework's basic driver proxy extension (com.tridium.basicdriver.point.BBasicProxyExt): only what this module calls.
package com.tridium.basicdriver.point;

import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusValue;

/** The proxy extension of the basic serial driver. */
public abstract class BBasicProxyExt extends BProxyExt
{
  /** Writes the point's out, handed on by a writable point's set. */
  public abstract void doWrite(BStatusValue out);
}
