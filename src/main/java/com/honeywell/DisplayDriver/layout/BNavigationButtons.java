package com.honeywell.DisplayDriver.layout;

import com.honeywell.DisplayDriver.constants.NetworkConst;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

public class BNavigationButtons extends BComponent implements NetworkConst{
	
	
	////////////////////////////////////////////////////////////////
	// Property "home"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code home} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getHome
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setHome
	 */
	public static final Property home = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code home} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#home
	 */
	public String getHome() { return getString(home); }
	
	/**
	 * Set the {@code home} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#home
	 */
	public void setHome(String v) { setString(home, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "left arrow"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code leftArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getLeftArrow
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setLeftArrow
	 */
	public static final Property leftArrow = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code leftArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#leftArrow
	 */
	public String getLeftArrow() { return getString(leftArrow); }
	
	/**
	 * Set the {@code leftArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#leftArrow
	 */
	public void setLeftArrow(String v) { setString(leftArrow, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "right arrow"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code rightArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getRightArrow
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setRightArrow
	 */
	public static final Property rightArrow = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code rightArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#rightArrow
	 */
	public String getRightArrow() { return getString(rightArrow); }
	
	/**
	 * Set the {@code rightArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#rightArrow
	 */
	public void setRightArrow(String v) { setString(rightArrow, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "up arrow"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code upArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getUpArrow
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setUpArrow
	 */
	public static final Property upArrow = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code upArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#upArrow
	 */
	public String getUpArrow() { return getString(upArrow); }
	
	/**
	 * Set the {@code upArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#upArrow
	 */
	public void setUpArrow(String v) { setString(upArrow, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "down arrow"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code downArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getDownArrow
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setDownArrow
	 */
	public static final Property downArrow = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code downArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#downArrow
	 */
	public String getDownArrow() { return getString(downArrow); }
	
	/**
	 * Set the {@code downArrow} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#downArrow
	 */
	public void setDownArrow(String v) { setString(downArrow, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "back"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code back} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getBack
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setBack
	 */
	public static final Property back = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code back} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#back
	 */
	public String getBack() { return getString(back); }
	
	/**
	 * Set the {@code back} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#back
	 */
	public void setBack(String v) { setString(back, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "ok"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ok} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getOk
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setOk
	 */
	public static final Property ok = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code ok} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#ok
	 */
	public String getOk() { return getString(ok); }
	
	/**
	 * Set the {@code ok} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#ok
	 */
	public void setOk(String v) { setString(ok, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "cancel"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code cancel} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getCancel
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setCancel
	 */
	public static final Property cancel = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code cancel} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#cancel
	 */
	public String getCancel() { return getString(cancel); }
	
	/**
	 * Set the {@code cancel} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#cancel
	 */
	public void setCancel(String v) { setString(cancel, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "connected"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code connected} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getConnected
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setConnected
	 */
	public static final Property connected = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code connected} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#connected
	 */
	public String getConnected() { return getString(connected); }
	
	/**
	 * Set the {@code connected} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#connected
	 */
	public void setConnected(String v) { setString(connected, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "disconnected"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code disconnected} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getDisconnected
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setDisconnected
	 */
	public static final Property disconnected = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code disconnected} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#disconnected
	 */
	public String getDisconnected() { return getString(disconnected); }
	
	/**
	 * Set the {@code disconnected} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#disconnected
	 */
	public void setDisconnected(String v) { setString(disconnected, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "unitConfig"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code unitConfig} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#getUnitConfig
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#setUnitConfig
	 */
	public static final Property unitConfig = newProperty(0, "", BFacets.make("fieldEditor", BString.make("honeywellLCD:ImageFileFE")));
	
	/**
	 * Get the {@code unitConfig} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#unitConfig
	 */
	public String getUnitConfig() { return getString(unitConfig); }
	
	/**
	 * Set the {@code unitConfig} property.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#unitConfig
	 */
	public void setUnitConfig(String v) { setString(unitConfig, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	public static final Type TYPE = Sys.loadType(BNavigationButtons.class);
	
	/**
	 * Get the {@code Type} instance for this class.
	 * @see com.honeywell.DisplayDriver.layout.BNavigationButtons#TYPE
	 */
	public Type getType() { return TYPE; }

	/**
	 * Callback indicating that a new 
	 * child is about to be added 
	 * under the specified slot name.  
	 * Typically a component will include
	 * checks here to enforce
	 * a tree topology.  To link invalid
	 * children, the property contained by the value
	 * must be marked <code>static</code> so that it
	 * cannot be added.
	 */
	public void checkAdd(String slotName, BValue value, int flags,
		BFacets facets, Context cx)
	{
		// A null or decoding context skips the check, so stored dynamic children are still
		// restored when a station or file loads.
		if (cx == null || cx.equals(Context.decoding)) return;
		
		// Only name maps and wiresheet annotations may be added, and the type must match exactly.
		// Images are chosen through the string properties, not by adding children.
		if (!(value.getType().equals(BNameMap.TYPE) || value.getType().equals(BWsAnnotation.TYPE))){
			// The message text is looked up under the key "NavigationButtons.invalidChild" in the
			// honeywellLCD lexicon.
			throw new LocalizableRuntimeException("honeywellLCD", "NavigationButtons.invalidChild");
		}
	}
	
	/**
	 * Callback indicating that this component
	 * is about to be added under a new parent component.
	 * Typically used to enforce a valid parent container.
	 */
	@Override
	public boolean isParentLegal(BComponent parent)
	{
	// Any parent other than a BLayoutContainer is refused, including subclasses of other layout
	// types.
	if (parent instanceof BLayoutContainer)
			return true;
		else
			return false;
	}
}
