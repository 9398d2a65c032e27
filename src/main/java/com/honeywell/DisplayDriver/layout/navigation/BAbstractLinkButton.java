package com.honeywell.DisplayDriver.layout.navigation;

import com.honeywell.DisplayDriver.layout.elements.BStandardButton;
import com.honeywell.DisplayDriver.layout.screens.BScreen;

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
 * This is an abstract parent class for various link button type implementations.
 */
public abstract class BAbstractLinkButton
  extends BStandardButton
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Property "navigationLink"
  //////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code navigationLink} property.
   */
  public static final Property navigationLink = newProperty(8, BNavLink.make(""),null);
  
  /**
   * Get the {@code navigationLink} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BAbstractLinkButton#navigationLink
   */
  public BNavLink getNavigationLink() { return (BNavLink)get(navigationLink); }
  
  /**
   * Set the {@code navigationLink} property.
   * @see com.honeywell.DisplayDriver.layout.navigation.BAbstractLinkButton#navigationLink
   */
  public void setNavigationLink(BNavLink v) { set(navigationLink,v,null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BAbstractLinkButton
 */
  public Type getType() { return TYPE; }
/**
 * BAbstractLinkButton Type object
 */
  public static final Type TYPE = Sys.loadType(BAbstractLinkButton.class);
	
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


	/**
	 * Clears the NavigationLink when a link targeting the navigationLink
	 * slot is removed, so this button's link doesn't keep pointing at
	 * a component it is no longer linked to.
	 */
	public void removed(Property property, BValue value, Context context)
	{
		// Only link removals matter; removing any other slot leaves the navigation link unchanged.
		if (value.getType().equals(BLink.TYPE))
		{
			BLink link = (BLink)value;
			
			if (link.getTargetSlotName().equals(navigationLink.getName()))
			{
				// Resets to an empty link, the same as the property default.
				setNavigationLink(BNavLink.make(""));
			}
		}
	}
	
	
	/**
	 * Outside of decoding, only accepts links into the navigationLink slot
	 * whose source is a BScreen, name maps and annotations.
	 */
	public void checkAdd(String slot, BValue value, int flags, BFacets opts, Context cx)
	{
		// The checks apply only with a context that is not decoding. A null context or a decode
		// from a saved file skips them entirely.
		if (cx != null && !cx.equals(Context.decoding))
		{
			if (value.getType().equals(BLink.TYPE))
			{
				BLink link = (BLink)value;
				// The source is resolved before the target slot is checked. A source that is not a
				// BComponent fails the cast here.
				BComponent source = (BComponent)link.getSourceOrd().resolve(this).get();
				
				// Links into any slot other than navigationLink are rejected, whatever their
				// source.
				if (!link.getTargetSlotName().equals(navigationLink.getName()))
				{
					throw new LocalizableRuntimeException("honeywellLCD", "NavLinkButton.invalidLink");
				}
				else if (!(source instanceof BScreen))
				{
					throw new LocalizableRuntimeException("honeywellLCD", "NavLinkButton.invalidLinkSource");
				}
				else
				{
					return;
				}
			}
			else if ((value.getType().equals(BNameMap.TYPE)) ||
			         (value.getType().equals(BWsAnnotation.TYPE)))
			{
				return;
			}
			
			// Everything that is not a link, name map or annotation ends here, including plain
			// properties and child components.
			throw new LocalizableRuntimeException("honeywellLCD", "NavLinkButton.invalidChild");
		}
	}
}
