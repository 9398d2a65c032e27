package com.honeywell.DisplayDriver.layout.screens;

import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Alarm list screen. It adds no child types of its own, so outside null or decoding contexts every
 * add goes through the standard screen rules.
 */
public class BAlarmListScreen
  extends BStandardScreen
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmListScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Return the containers icon.
   */
  public BIcon getIcon() { return(icon); }
  /**
   * Composite icon: the list widget image with the alarm badge drawn over it.
   */
  private static final BIcon icon = 
    	BIcon.make(BIcon.std("widgets/list.png"),
	 		   BIcon.std("badges/alarm.png"));

  /**
   * Only allow objects that are legal into this container.
   */
   public void checkAdd(String propertyName, BValue newChild, int flags, 
		       BFacets facets, Context cx)
  {
    // add is allowed if the caller doesn't care (ie - you don't care)
    if (cx == null) return;
    
    // add is allowed if this is just decoding from persistence
    if (cx.equals(Context.decoding))return;
    
    super.checkAdd(propertyName, newChild, flags, facets, cx);

  }

}
