package com.honeywell.DisplayDriver.layout.elements;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.layout.controls.BDataItem;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * Data bar item on the data bar.
 * This element manages a bitmap for the button.
 */
public class BDataBarItem
  extends BComponent
  implements NetworkConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "imageFile"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code imageFile} property.
   * Image file shown for this item on the data bar.
   * @see com.honeywell.DisplayDriver.layout.elements.BDataBarItem#getImageFile
   * @see com.honeywell.DisplayDriver.layout.elements.BDataBarItem#setImageFile
   */
  public static final Property imageFile = newProperty(0, "", BFacets.make("fieldEditor",BString.make("honeywellLCD:ImageFileFE")));    
  
  /**
   * Get the {@code imageFile} property.
   * Image file shown for this item on the data bar.
   * @see com.honeywell.DisplayDriver.layout.elements.BDataBarItem#imageFile
   */
  public String getImageFile() { return getString(imageFile); }
  
  /**
   * Set the {@code imageFile} property.
   * Image file shown for this item on the data bar.
   * @see com.honeywell.DisplayDriver.layout.elements.BDataBarItem#imageFile
   */
  public void setImageFile(String v) { setString(imageFile,v,null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BDataBarItem.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



  /**
   * Icon on screen node
   */
  private static final BIcon icon = BIcon.std("shapes/rectGold.png");

  /**
   *This method returns icon
   */
  public BIcon getIcon()
  {
    // One static icon instance is shared by all data bar items.
    return icon;
  }
  

  /**
   * Only allow one data item
   */
  public void checkAdd(String childName, BValue child, int flags,
                                  BFacets facets, Context context)
  {
    // A null context or decoding skips both checks, so a decoded item may keep more than one data
    // item.
    if (context == null || context.equals(Context.decoding))
    {
      return;
    }

    //Must either be a data item
    if (child instanceof BDataItem)
    {
      // instanceof matches every BDataItem subclass, unlike the exact type match used for name
      // maps and annotations below. Slots are loaded so that children not yet loaded are counted.
      loadSlots();
      // This allows exactly one data item: the first sees zero and passes, the second sees one and
      // throws.
      if (getChildren(BDataItem.class).length > 0)
      {
        throw new LocalizableRuntimeException("honeywellLCD", "DataBarItem.noMoreChildren");
      }
    }
    //Or a "discardable" element type
    else if (!(child.getType().equals(BNameMap.TYPE) ||
          child.getType().equals(BWsAnnotation.TYPE)  ) )
    {
      // Anything else, links included, is refused.
      throw new LocalizableRuntimeException("honeywellLCD", "DataBarItem.invalidChild");
    }
  }

//////////////////////////////////////////////////////////////
// Convenience Methods
////////////////////////////////////////////////////////////////

  /**
   *The item only wants to be placed under BDataBars
   */
  public boolean isParentLegal(BComponent component)
  {
    // Only a BDataBar, subclasses included. The bar then counts this item toward its limit of
    // three.
    return (component instanceof BDataBar);
  }

  
}
