package com.honeywell.DisplayDriver.layout;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.honeywell.DisplayDriver.io.FileIO;
import com.honeywell.DisplayDriver.io.LayoutEncoder;
import com.honeywell.DisplayDriver.layout.screens.BHomeScreen;
import com.honeywell.DisplayDriver.layout.screens.BScreen;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * Root of a display layout. It may sit only under a BDisplayDevice, always holds the navigation
 * buttons and the home screen, and accepts further children only if they are screens, name maps or
 * wiresheet annotations.
 */
public class BLayoutContainer extends BComponent implements NetworkConst {
	
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "navigationButtons"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code navigationButtons} property.
	 * The navigation buttons for the LCD device.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#getNavigationButtons
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#setNavigationButtons
	 */
	public static final Property navigationButtons = newProperty(0, new BNavigationButtons(), null);
	
	/**
	 * Get the {@code navigationButtons} property.
	 * The navigation buttons for the LCD device.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#navigationButtons
	 */
	public BNavigationButtons getNavigationButtons() { return (BNavigationButtons)get(navigationButtons); }
	
	/**
	 * Set the {@code navigationButtons} property.
	 * The navigation buttons for the LCD device.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#navigationButtons
	 */
	public void setNavigationButtons(BNavigationButtons v) { set(navigationButtons, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "home"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code home} property.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#getHome
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#setHome
	 */
	public static final Property home = newProperty(0, new BHomeScreen(), null);
	
	/**
	 * Get the {@code home} property.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#home
	 */
	public BHomeScreen getHome() { return (BHomeScreen)get(home); }
	
	/**
	 * Set the {@code home} property.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#home
	 */
	public void setHome(BHomeScreen v) { set(home, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
  public static final Type TYPE = Sys.loadType(BLayoutContainer.class);

	/**
	 * Get the {@code Type} instance for this class.
	 * @see com.honeywell.DisplayDriver.layout.BLayoutContainer#TYPE
	 */
	public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public void encode(String fileName)
	{
		// Writes this container and everything below it to the named file under "LCD". Any
		// exception is printed to standard output and not rethrown, so the caller gets no sign
		// that the write failed.
		try {
	      FileIO fileIO = new FileIO("LCD", fileName);
	      // The file is created empty before the encoder opens it, so each call replaces earlier
	      // contents instead of appending to them.
	      fileIO.createEmptyFile();
	      LayoutEncoder layoutEncoder = new LayoutEncoder(fileIO.makeFile());
	      try {
	        // Transient slots are included, so runtime-only state under the layout is written out
	        // along with the persistent slots.
	        layoutEncoder.setEncodeTransients(true);
	        layoutEncoder.encode(this.getName(), this, Integer.MAX_VALUE);
	      } finally {
	        layoutEncoder.close();
	      }
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	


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
		// A null or decoding context, as when a station or file is loaded, skips every check. A
		// saved layout therefore loads even if it breaks the rules below.
		if (cx == null || cx.equals(Context.decoding)){return;}
		
		if (value.getType().equals(BHomeScreen.TYPE)){
			
			// Slots are loaded first so that the count below also sees children that have not been
			// loaded yet.
			this.loadSlots();
		  // The frozen home property already holds a BHomeScreen, so any further home screen added
		  // by a user is refused.
		  if (this.getChildren(BHomeScreen.class).length > 0){
		  	throw new LocalizableRuntimeException("honeywellLCD", "LayoutContainer.oneHomeScreen");
		  }
		} else
		if (!(value.getType().equals(BNameMap.TYPE) || value.getType().equals(BWsAnnotation.TYPE) || (value instanceof BScreen))){
			throw new LocalizableRuntimeException("honeywellLCD", "LayoutContainer.onlyScreensAllowed");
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
	  // Only a display device may hold a layout. Any other parent, including null, is refused.
	  if (parent instanceof BDisplayDevice){
			return true;
		}
		return false;
	}


}
