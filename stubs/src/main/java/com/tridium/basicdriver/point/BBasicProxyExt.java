// Stand-in for the station framework's basic driver proxy extension (com.tridium.basicdriver.point.BBasicProxyExt): only what this module calls.
package com.tridium.basicdriver.point;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The proxy extension of the basic serial driver. */
public abstract class BBasicProxyExt extends BProxyExt
{
  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);
  public Type getType() { return TYPE; }
}
