package com.honeywell.DisplayDriver.layout.screens;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.layout.BLayoutContainer;
import com.honeywell.DisplayDriver.layout.navigation.BAbstractNodeButton;
import com.honeywell.DisplayDriver.layout.navigation.BNavLink;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * Screen base with a title and a navigationLink that is rewritten on each start. Subclasses widen
 * checkAdd for their own child types.
 */
public abstract class BStandardScreen
  extends BScreen
	implements NetworkConst
{
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  /**
   * navigationLink property. 
   */
  public static final Property navigationLink = newProperty(9, 
                                              BNavLink.make(""), null);
    
  /**
   * Get the navigationLink property. 
   */
  public BNavLink getNavigationLink() { return (BNavLink)get(navigationLink); }
     
  /**
   * Set the navigationLink property. 
   */
  public void setNavigationLink(BNavLink v) { set(navigationLink, v, null); }
  
  
  /**
   * title property. 
   */
  public static final Property title = newProperty(0, "", null);

  /**
   * Get the title property. 
   */
  public String getTitle() { return getString(title); }
  /**
   * Set the title property. 
   */
  public void setTitle(String v) { setString(title, v, null); }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStandardScreen.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
  
  /**
   * Called when the screen is started.
   */
  public void started() throws Exception
  {
    // store the handle name in the navigationLink
    setNavigationLink(BNavLink.make(getHandle().toString()));
  }
  
  
  /**
   * Only allow BLinks (not targeting navigationLink), BNameMaps and
   * BWsAnnotations to be added to this container.
   */
  public void checkAdd(String propertyName, BValue newChild, int flags, 
                        BFacets facets, Context cx)
  {

    // Exact type match, here and for BNameMap and BWsAnnotation, so subclasses of these are
    // refused. This method does not skip null or decoding contexts; subclasses do that before
    // calling it.
    if (newChild.getType().equals (BLink.TYPE))
    {
      if (((BLink)newChild).getTargetSlotName().equals(navigationLink.getName()))
      {
        // navigationLink holds the handle written in started(), so links that would drive it are
        // refused.
        throw new LocalizableRuntimeException("honeywellLCD", "StandardScreen.invalidLink");
      }
    }
    else if (!newChild.getType().equals (BNameMap.TYPE) &&
        !newChild.getType().equals (BWsAnnotation.TYPE))
      throw new LocalizableRuntimeException("honeywellLCD", 
                                            "StandardScreen.invalidChild");
  } 
  
	 /**
   * Only allow BLayoutContainers and BAbstractNodeButtons to be parents of this container.
   */
  public boolean isParentLegal(BComponent parent)
  {
    // Broader than BHomeScreen, which drops the node-button parent.
    return parent instanceof BLayoutContainer ||
           parent instanceof BAbstractNodeButton;
  }
}
