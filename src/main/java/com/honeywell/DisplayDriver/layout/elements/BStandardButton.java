package com.honeywell.DisplayDriver.layout.elements;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.layout.controls.BDataItem;
import com.honeywell.DisplayDriver.layout.screens.BScreen;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is an abstract parent class for various button type implementations.
 */
public abstract class BStandardButton
  extends BComponent
  implements NetworkConst 
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BStandardButton
 */
  public Type getType() { return TYPE; }
/**
 * BStandardButton Type object
 */
  public static final Type TYPE = Sys.loadType(BStandardButton.class);
	
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
  private final static BIcon icon = BIcon.std("widgets/button.png");
	
  @Override
  public BIcon getIcon() { return icon; }

  
	/**
	 * This function performs the task of verifying connected
	 * BDataItems for button types that allow only one data item to be
	 * associated to itself.
	 * @param value BValue which is about to be added.
	 */
	protected void verifyListButtonDataItem(BValue value)
	{
		// Loads the slots first so the count below sees every existing child, not only those
		// already loaded.
		loadSlots();
		
		// Any existing BDataItem child rejects the new one, so at most one is kept; the value
		// passed in is not inspected.
		if (getChildren(BDataItem.class).length > 0)
		{
			throw new LocalizableRuntimeException("honeywellLCD", "NavListButton.noMoreChildren");
		}
	}

	/**
	 * Only a BScreen is accepted as the parent of this object.
	 * @param component Parent which is about to be added.
	 */
	public boolean isParentLegal(BComponent component)
	{
		// A null parent fails the instanceof test and is rejected.
		return (component instanceof BScreen);
	}
}
