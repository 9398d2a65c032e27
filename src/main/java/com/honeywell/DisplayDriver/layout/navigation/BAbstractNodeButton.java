package com.honeywell.DisplayDriver.layout.navigation;

import com.honeywell.DisplayDriver.layout.elements.BStandardButton;
import com.honeywell.DisplayDriver.layout.screens.BScreen;

import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * This is an abstract parent class for various node button type implementations.
 */
public abstract class BAbstractNodeButton
  extends BStandardButton
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
/**
 * @return the Type for BAbstractNodeButton
 */
  public Type getType() { return TYPE; }
/**
 * BAbstractNodeButton Type object
 */
  public static final Type TYPE = Sys.loadType(BAbstractNodeButton.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
  /**
   * Outside of decoding, accepts a single child BScreen, name maps
   * and annotations.
   */
  public void checkAdd(String slot, BValue value, int flags, BFacets opts, Context cx)
	{
		// With a null context or while decoding, any child is accepted without checks.
		if (cx != null && !cx.equals(Context.decoding))
		{
			// This test uses instanceof, so BScreen subclasses pass. The name map and annotation
			// tests use exact type equality, so their subclasses are rejected.
			if (value instanceof BScreen)
			{
				// Loads the slots first so existing screen children are counted.
				loadSlots();
		
				// Any existing BScreen child rejects another one, so at most one is added outside
				// decoding.
				if (getChildren(BScreen.class).length > 0)
				{
					throw new LocalizableRuntimeException("honeywellLCD", "NavNodeButton.noMoreChildren");
				}
			}
			else if ((value.getType().equals(BNameMap.TYPE)) ||
			         (value.getType().equals(BWsAnnotation.TYPE)))
			{
				return;
			}
			else
			{
				throw new LocalizableRuntimeException("honeywellLCD", "NavNodeButton.invalidChild");
			}
		}
  }
}
