/*
 * Defines a Baja device folder type that may be placed only beneath a BDisplayNetwork or beneath
 * another folder of its own type, letting device folders nest to any depth under the network.
 */
package com.honeywell.DisplayDriver.folder;

import com.honeywell.DisplayDriver.BDisplayNetwork;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicDeviceFolder extends BDeviceFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicDeviceFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

// ---------------------------------------------------------------------------
// Public Methods
// ---------------------------------------------------------------------------

  public boolean isParentLegal(BComponent c) 
  {
    boolean result = false;
    // A null or any other component fails both instanceof tests, so result stays false and the
    // parent is refused.
    if (c instanceof BDisplayNetwork) result = true;
    else if (c instanceof BBasicDeviceFolder) result = true;
    return(result);
  }

} // class BBasicDeviceFolder
