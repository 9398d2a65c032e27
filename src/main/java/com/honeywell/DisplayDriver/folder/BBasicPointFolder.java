/*
 * Defines a Baja point folder type that may be placed only beneath a BBasicPointDeviceExt or
 * beneath another folder of its own type, so point folders can nest inside the device extension.
 */
package com.honeywell.DisplayDriver.folder;

import com.honeywell.DisplayDriver.point.BBasicPointDeviceExt;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicPointFolder extends BPointFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicPointFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

// ---------------------------------------------------------------------------
// Public Methods
// ---------------------------------------------------------------------------

  public boolean isParentLegal(BComponent c) 
  {
    boolean result = false;
    // Accepting BBasicPointFolder as a parent allows folders within folders; null or any other
    // component fails both tests and yields false.
    if (c instanceof BBasicPointDeviceExt) result = true;
    else if (c instanceof BBasicPointFolder) result = true;
    return(result);
  }

}
