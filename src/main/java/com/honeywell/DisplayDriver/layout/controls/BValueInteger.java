package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BValueInteger is a widget used in Hx screens to display integer values.
 *
 */
public class BValueInteger
    extends BDataItem
    implements BINumeric
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#getFacets
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.make("units", BUnit.NULL,"precision", BInteger.make(1)), null);    
  
  /**
   * Get the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }    
  
  /**
   * Set the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#facets
   */
  public void setFacets(BFacets v) { set(facets,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code out} property.
   * Output numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#getOut
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#setOut
   */
  public static final Property out = newProperty(11, new BStatusNumeric(), null);    
  
  /**
   * Get the {@code out} property.
   * Output numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }    
  
  /**
   * Set the {@code out} property.
   * Output numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#out
   */
  public void setOut(BStatusNumeric v) { set(out,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#getIn
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#setIn
   */
  public static final Property in = newProperty(10, 0, null);    
  
  /**
   * Get the {@code in} property.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#in
   */
  public int getIn() { return getInt(in); }    
  
  /**
   * Set the {@code in} property.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueInteger#in
   */
  public void setIn(int v) { setInt(in,v,null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 
  /**
   * Each concrete widget loads its own Type, so getType reports this class rather than BDataItem.
   */
  public static final Type TYPE = Sys.loadType(BValueInteger.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
// DataItem Property Methods
/////////////////////////////////////////////////////////////////

  /**
   * BINumeric.getStatus implementation
   */
  public BStatus getStatus() { return getOut().getStatus(); }

  /**
   * BINumeric.getNumeric implementation
   */
  public double getNumeric() { return getOut().getValue(); }

  /**
   * BINumeric.getNumericFacets implementation.
   */
  public final BFacets getNumericFacets() { return getFacets(); }

  /**
   * Make default facets
   */
  protected BFacets makeDefaultFacets() { 
    // Keep in step with the default of the facets property: no units and a precision of 1.
    return BFacets.make(
      "units", BUnit.NULL, 
      "precision", BInteger.make(1)
    ); 
  }

  /**
   * Copies the input value to the output.
   */
  protected void updateOut()
  {
    // Only the value is copied; whatever status out already holds is left as it is. Every int
    // converts exactly to the double held by out.
    getOut().setValue(getIn());
  }

  /**
   * Turns engine text into a BInteger. Only the returned value is produced here; no slot is
   * written.
   */
  protected BValue parseData(String value)
  {
    // Integer.parseInt accepts an optional sign and decimal digits only. Empty text, decimals such
    // as "1.5", or values past 2147483647 throw NumberFormatException to the caller.
    return BInteger.make(Integer.parseInt(value));
  }

  /**
   * Get the status numeric output value as string.
   */
  protected String getOutAsString(Context cx) {
    // Text comes from the out value with the given context, so it reflects out rather than in. A
    // new input shows only after updateOut has copied it.
    return getOut().toString(cx);
  }
}
