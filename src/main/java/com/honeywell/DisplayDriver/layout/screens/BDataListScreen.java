package com.honeywell.DisplayDriver.layout.screens;

import com.honeywell.DisplayDriver.layout.controls.BDataItem;

import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Screen whose children include BDataItems. Its status is rolled up from theirs.
 */
public class BDataListScreen
  extends BStandardScreen
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataListScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Return the containers icon.
   */
  public BIcon getIcon() { return(icon); }
  private static final BIcon icon = BIcon.std("widgets/list.png");

  
  /**
   * Return the status of this container.
   * Data items in the container add their alarm and fault status to it.
   */
  public BStatus getStatus()
  { 
    // Starts as ok, so a screen with no data items reports ok.
    BStatus s = BStatus.ok;
    Object[] item = getChildren(BDataItem.class);
    for(int i=0; i<item.length; ++i)
    {
      BStatus itemStatus = ((BDataItem)item[i]).getStatus(); 
      if (itemStatus.isAlarm())
      {
        // The flag is applied on top of the running status, so several alarmed items give the same
        // result as one.
        s = BStatus.make(s, BStatus.ALARM, true);
      }   
      if (itemStatus.isFault())
      {
        // Fault is checked separately from alarm, so one item can set both flags.
        s = BStatus.make(s, BStatus.FAULT, true);
      }
    }

  
    return s;
  }
  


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
    
    // BDataItems may always be added to a datalistscreen
    if (newChild instanceof BDataItem)return;  
    
    // Reached only for children that are not BDataItems, in a non-null, non-decoding context.
    super.checkAdd(propertyName, newChild, flags, facets, cx);

  }

}
