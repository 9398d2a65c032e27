package com.honeywell.DisplayDriver.layout.screens;

import com.honeywell.DisplayDriver.layout.navigation.BNavListLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavListNodeButton;

import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Menu screen that holds NavList link and node buttons plus the standard children.
 */
public class BNavListScreen
  extends BStandardScreen
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNavListScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

 /**
  * Return the containers icon.
  */
  public BIcon getIcon() { return(icon); }
  private static final BIcon icon = BIcon.std("widgets/menu.png");
  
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
    
    // NavList link and node buttons may always be added to a navlistscreen
    if (!newChild.getType().equals (BNavListLinkButton.TYPE) && 
	!newChild.getType().equals (BNavListNodeButton.TYPE))
    {
      // Exact-type test, so subclasses of the two button types are not exempt and must pass the
      // standard rules, which refuse them.
      super.checkAdd(propertyName, newChild, flags, facets, cx);
    }

  }

}
