package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BValueString
 *
 */
public class BValueString
    extends BDataItem
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#getFacets
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);    
  
  /**
   * Get the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }    
  
  /**
   * Set the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#facets
   */
  public void setFacets(BFacets v) { set(facets,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code out} property.
   * Output string value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#getOut
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#setOut
   */
  public static final Property out = newProperty(11, new BStatusString(), null);    
  
  /**
   * Get the {@code out} property.
   * Output string value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#out
   */
  public BStatusString getOut() { return (BStatusString)get(out); }    
  
  /**
   * Set the {@code out} property.
   * Output string value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#out
   */
  public void setOut(BStatusString v) { set(out,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#getIn
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#setIn
   */
  public static final Property in = newProperty(10, "", null);    
  
  /**
   * Get the {@code in} property.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#in
   */
  public String getIn() { return getString(in); }    
  
  /**
   * Set the {@code in} property.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueString#in
   */
  public void setIn(String v) { setString(in,v,null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 
  /**
   * Registers this class's own Type, so getType reports BValueString rather than BDataItem.
   */
  public static final Type TYPE = Sys.loadType(BValueString.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // DataItem Property Methods
  /////////////////////////////////////////////////////////////////
  
    /**
     * Status of the output value.
     */
    public BStatus getStatus() { return getOut().getStatus(); }

    /**
     * Make default facets
     */
    protected BFacets makeDefaultFacets() { return BFacets.DEFAULT; }
  
    /**
     * Copies the input value to the output.
     */
    protected void updateOut()
    {
      getOut().setValue(getIn());
    }
	
    /**
     * Engine text is taken as is, with no parsing, trimming or length limit. Any text, empty
     * included, becomes a BString without a parse error.
     */
    protected BValue parseData(String value)
    {
      // Only the returned value is produced; the in and out slots are not touched here.
      return BString.make(value);
    }
    
    /**
     * Get the status string output value as string.
     */
    protected String getOutAsString(Context cx) {
      // Formats out rather than in with the given context, so a new input appears only after
      // updateOut has copied it. The status held by out is whatever it was before that copy.
      return getOut().toString(cx);
    }
  }
