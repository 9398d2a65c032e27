package com.honeywell.DisplayDriver.layout.elements;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.layout.screens.BScreen;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 *  Hx data bar is added to the screen node.
 *  It holds up to three children, which are bar items or clocks.
 */
public class BDataBar
  extends BBar
  implements NetworkConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BDataBar.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
/**
 * Icon on data bar (for tree, etc)
 */
  private static final BIcon icon = BIcon.std("widgets/toolbar.png");

/**
 *This method returns icon
 */
  public BIcon getIcon()
  {
    return icon;
  }
  
////////////////////////////////////////////////////////////////
// DataBar Methods
////////////////////////////////////////////////////////////////

/**
 * Only allow up to three items to be added.
 */
  public void checkAdd(String childName, BValue child, int flags,
                                BFacets facets, Context context)
  {
    // A null context or decoding skips every check, so a loaded station keeps its children even
    // past three items or of other types.
    if (context == null || context.equals(Context.decoding))
    {
      return;
    }

    //Bar items and clocks count towards the limit
    if (child.getType().equals(BDataBarItem.TYPE) ||
        child.getType().equals(BDataBarClock.TYPE))
    {
      // Slots are loaded first, so children not yet loaded are counted too.
      loadSlots();
      int kidCount;

      kidCount = getChildren(BDataBarItem.class).length;
      kidCount = kidCount + getChildren(BDataBarClock.class).length;
      // The new child is not yet a child: with two existing the add passes, with three it throws.
      // Items and clocks share one limit.
      if (kidCount>=3)
      {
        throw new LocalizableRuntimeException("honeywellLCD", "DataBar.noMoreChildren");
      }
    }
    //Otherwise it must be a name map or annotation
    else if (!(child.getType().equals(BNameMap.TYPE) ||
        child.getType().equals(BWsAnnotation.TYPE)))
    {
      // Types are matched exactly, so a subclass of the item, clock, name map or annotation types
      // ends up here and is refused.
      throw new LocalizableRuntimeException("honeywellLCD", "DataBar.invalidChild");
    }
    
  }

/**
 * The DataBar only wants to be placed under ScreenNodes
 */
  public boolean isParentLegal(BComponent component)
  {
    return (component instanceof BScreen);
  }

}
