package com.honeywell.DisplayDriver.layout.elements;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBar is the abstract base class for the button bar and the data bar
 *
 */
public abstract class BBar
    extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 
  /**
   * Being abstract, this class is never placed itself; each subclass loads its own Type for
   * getType.
   */
  public static final Type TYPE = Sys.loadType(BBar.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
}
