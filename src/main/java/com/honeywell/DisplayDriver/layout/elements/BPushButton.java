package com.honeywell.DisplayDriver.layout.elements;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BPushButton class adds no behaviour of its own to BStandardButton.
 */
public class BPushButton
  extends BStandardButton
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BPushButton
 */
  public Type getType() { return TYPE; }
/**
 * BPushButton Type object
 */
  public static final Type TYPE = Sys.loadType(BPushButton.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
