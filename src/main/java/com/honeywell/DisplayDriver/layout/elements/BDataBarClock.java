package com.honeywell.DisplayDriver.layout.elements;

import com.honeywell.DisplayDriver.constants.NetworkConst;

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
 *  Clock element of a data bar.
 *  
 */
public class BDataBarClock
  extends BComponent
  implements NetworkConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BDataBarClock.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Icon on screen node
   */
  private static final BIcon icon = BIcon.std("clock.png");

  /**
   *This method returns icon
   */
  public BIcon getIcon()
  {
    return icon;
  }

  /**
   * Only name maps and annotations may be added
   */
  public void checkAdd(String childName, BValue child, int flags,
                                  BFacets facets, Context cx)
  {
    // A null context or decoding skips the check, so decoded children are never refused.
    if (cx == null || cx.equals(Context.decoding))
    {
      return;
    }

    // Types are matched exactly, so subclasses of name map or annotation are refused, along with
    // links and data items.
    if (!(child.getType().equals(BNameMap.TYPE) ||
          child.getType().equals(BWsAnnotation.TYPE)  ) )
    {
      throw new LocalizableRuntimeException("honeywellLCD", "DataBarClock.invalidChild");
    }

  }

/**
 * The item only wants to be placed under BDataBars
 */
  public boolean isParentLegal(BComponent component)
  {
    // Any BDataBar, subclasses included. The bar itself limits how many clocks and items it holds.
    return (component instanceof BDataBar);
  }

  
}
