package com.honeywell.DisplayDriver.layout.screens;

import com.honeywell.DisplayDriver.layout.BLayoutContainer;
import com.honeywell.DisplayDriver.layout.elements.BDataBar;
import com.honeywell.DisplayDriver.layout.navigation.BNavLinkButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavNodeButton;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Top-level screen that accepts nav buttons and at most one BDataBar, besides the standard
 * children.
 */
public class BHomeScreen
  extends BStandardScreen
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHomeScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Return the containers icon.
   */
  public BIcon getIcon() { return(icon); }
  private static final BIcon icon = BIcon.std("home.png");
  
	 /**
   * Only allow BLayoutContainers to be parents of this container.
   */
  public boolean isParentLegal(BComponent parent)
  {
    // Narrower than BStandardScreen: a BAbstractNodeButton parent is refused here.
    return parent instanceof BLayoutContainer;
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
    if (cx.equals(Context.decoding)) return;
    
    // if the user is adding a BDataBar to the HomeScreen, make sure there is only 1 
    if (newChild.getType().equals (BDataBar.TYPE))
    {
      // Slots are loaded first so the count below sees existing children. Otherwise an unloaded
      // screen could report none and allow a second bar.
      loadSlots();
      // Counted before the new child is added, so any existing bar means this one would be the
      // second.
      if (getChildren(BDataBar.class).length > 0)
	throw new LocalizableRuntimeException("honeywellLCD", 
					      "HomeScreen.oneDataBar");
    }
    else
      // NavLinks and NavNodes may always be added to a HomeScreen
    if (!newChild.getType().equals (BNavLinkButton.TYPE) && 
	!newChild.getType().equals (BNavNodeButton.TYPE))
    {
      // Matching is by exact type, so subclasses of the nav buttons or of BDataBar land here. A
      // first BDataBar never reaches the standard rules.
      super.checkAdd(propertyName, newChild, flags, facets, cx);
    }

  }
   
}
