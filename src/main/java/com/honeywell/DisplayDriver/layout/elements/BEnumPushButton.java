package com.honeywell.DisplayDriver.layout.elements;

import com.honeywell.DisplayDriver.layout.controls.BDataItem;
import com.honeywell.DisplayDriver.layout.screens.BOverrideScreen;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * BEnumPushButton widget accepts input through the "in" slot.
 * It provides output state through the "out" and "pushed" slots.
 */
public class BEnumPushButton
    extends BDataItem
    implements BIEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * Facets for the enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#getFacets
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeEnum(), null);    
  
  /**
   * Get the {@code facets} property.
   * Facets for the enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }    
  
  /**
   * Set the {@code facets} property.
   * Facets for the enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#facets
   */
  public void setFacets(BFacets v) { set(facets,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code out} property.
   * Output enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#getOut
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#setOut
   */
  public static final Property out = newProperty(3, new BStatusEnum(), null);    
  
  /**
   * Get the {@code out} property.
   * Output enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#out
   */
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }    
  
  /**
   * Set the {@code out} property.
   * Output enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#out
   */
  public void setOut(BStatusEnum v) { set(out,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * Input enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#getIn
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#setIn
   */
  public static final Property in = newProperty(10, new BStatusEnum(), null);    
  
  /**
   * Get the {@code in} property.
   * Input enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#in
   */
  public BStatusEnum getIn() { return (BStatusEnum)get(in); }    
  
  /**
   * Set the {@code in} property.
   * Input enumerated value.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#in
   */
  public void setIn(BStatusEnum v) { set(in,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "pushed"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pushed} property.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#getPushed
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#setPushed
   */
  public static final Property pushed = newProperty(11, new BStatusEnum(), null);    
  
  /**
   * Get the {@code pushed} property.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#pushed
   */
  public BStatusEnum getPushed() { return (BStatusEnum)get(pushed); }    
  
  /**
   * Set the {@code pushed} property.
   * @see com.honeywell.DisplayDriver.layout.elements.BEnumPushButton#pushed
   */
  public void setPushed(BStatusEnum v) { set(pushed,v,null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 
  /**
   * Own Type, so getType reports this class.
   */
  public static final Type TYPE = Sys.loadType(BEnumPushButton.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



  /**
   * Base icon
   */
  private final static BIcon icon = BIcon.std("shapes/rectRed.png");

  /**
   *This method returns icon
   */
  public BIcon getIcon()
  {
    return icon;
  }
  

  /**
   * We set the facets for the in, out and pushed properties
   */
  public BFacets getSlotFacets(Slot slot) 
  {
    // Property objects are static per type, so an identity comparison is enough. All three value
    // slots take their facets from the facets property, so the range and labels shown for in, out
    // and pushed stay the same.
    if (slot == in || slot == out || slot == pushed)
    {
      // Read at call time, so a change to facets applies to all three slots without touching them.
      return getFacets(); 
    }
    else
    {
      // Other slots, facets itself included, keep the facets given by the base class.
      return super.getSlotFacets(slot);
    }      
  }


  /**
   * BIEnum.getStatus implementation.
   */
  public BStatus getStatus() { return getOut().getStatus(); }

  /**
   * BIEnum.getEnumFacets implementation.
   */
  public final BFacets getEnumFacets() { return getFacets(); }
  

  /**
   * BIEnum.getEnum implementation.
   */
  public final BEnum getEnum() { return getOut().getEnum(); }
  
  /**
   * Make default facets
   */
  protected BFacets makeDefaultFacets() { 
    // Keep in step with the makeEnum() facets that the facets property starts with.
    return BFacets.makeEnum(); 
  }
  
  /**
   * Copies the input value and status to the out and pushed slots.
   */
  protected void updateOut()
  {
    getOut().setValue(getIn().getValue());
    getOut().setStatus(getIn().getStatus());
      
    getPushed().setValue(getIn().getValue());
    getPushed().setStatus(getIn().getStatus());
  }

  
  /**
   * Sets the pushed value from data received from the engine.
   */
  public void processDataUpdate(String value)
  {
    // Replaces pushed with a new value. Its status is whatever the BStatusEnum constructor gives,
    // not copied from in, and out is untouched. Out and pushed can therefore differ until
    // updateOut runs again. A parse failure propagates and pushed keeps its old value.
    setPushed(new BStatusEnum(
      (BEnum) parseData(value) ));
  }
    
  /**
   * Parse command result from the engine driver translate 
   * from the network format of data item to the translated data
   */
  protected BValue parseData(String value)
  {
      // The text must be a decimal ordinal: "2" yields a dynamic enum carrying ordinal 2 only.
      // Empty or non-numeric text throws NumberFormatException.
      return BDynamicEnum.make( Integer.parseInt( value ));
  }
    
  /**
   * Get the status enum output value as string.
   */
  protected String getOutAsString(Context cx) {
    // Formats out, not pushed, so a value set from the engine is not shown here until in changes
    // and updateOut copies it.
    return getOut().toString(cx);
  }    

  ////////////////////////////////////////////////////////////////
  // Convenience Methods
  ////////////////////////////////////////////////////////////////


  /**
   * This checks to see if the component we're adding is allowed.
   * Only links into the in slot, name maps and annotations are accepted.
   */
  public void checkAdd(String childName, BValue child, int flags,
                                BFacets facets, Context context)
  {
    // A null context or decoding skips the check, so links and children read from a station are
    // kept whatever they are.
    if (context == null || context.equals(Context.decoding))
    {
      return;
    }

    //Is it a link?
    if (child.getType().equals(BLink.TYPE))
    {
      //going into in?
      if (!((BLink)child).getTargetSlotName().equals(in.getName()))
      {
        // Only the target slot name is checked. Links into out, pushed or facets are refused,
        // while any source is allowed.
        throw new LocalizableRuntimeException("honeywellLCD", "EnumPushButton.invalidLink");
      }
    }
    //Still there?
    else if (!(child.getType().equals(BNameMap.TYPE) ||
          child.getType().equals(BWsAnnotation.TYPE)  ) )
    {
      // Illegal input type
      throw new LocalizableRuntimeException("honeywellLCD", "EnumPushButton.invalidChild");
    }
  }

  /**
   * The push button only wants to be placed under override screens
   */
  public boolean isParentLegal(BComponent component)
  {
    // Any BOverrideScreen, subclasses included; every other parent refuses the button.
    return (component instanceof BOverrideScreen);
  }
}
