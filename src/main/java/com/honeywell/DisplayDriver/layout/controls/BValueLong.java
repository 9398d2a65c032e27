package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BValueLong
 *
 */
public class BValueLong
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
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#getFacets
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.make("units", BUnit.NULL,"precision", BInteger.make(1)), null);    
  
  /**
   * Get the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }    
  
  /**
   * Set the {@code facets} property.
   * Facets for the double value & outAsString slots.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#facets
   */
  public void setFacets(BFacets v) { set(facets,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code out} property.
   * Output numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#getOut
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#setOut
   */
  public static final Property out = newProperty(11, new BStatusNumeric(), null);    
  
  /**
   * Get the {@code out} property.
   * Output numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }    
  
  /**
   * Set the {@code out} property.
   * Output numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#out
   */
  public void setOut(BStatusNumeric v) { set(out,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * Input numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#getIn
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#setIn
   */
  public static final Property in = newProperty(10, 0L, null);    
  
  /**
   * Get the {@code in} property.
   * Input numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#in
   */
  public long getIn() { return getLong(in); }    
  
  /**
   * Set the {@code in} property.
   * Input numeric value.
   * @see com.honeywell.DisplayDriver.layout.controls.BValueLong#in
   */
  public void setIn(long v) { setLong(in,v,null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 
  /**
   * Each concrete widget loads its own Type, so getType reports this class rather than BDataItem.
   */
  public static final Type TYPE = Sys.loadType(BValueLong.class);
  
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
    // Only the value is copied, and the status already in out is kept. The long widens to the
    // double held by out, which is exact only up to 2^53. For example, 9007199254740993 reads back
    // as 9007199254740992.
    getOut().setValue(getIn());
  }

  /**
   * Turns engine text into a BLong. Only the returned value is produced here; no slot is written.
   */
  protected BValue parseData(String value)
  {
    // Long.parseLong accepts an optional sign and decimal digits only. Empty text, decimals, or
    // values beyond 9223372036854775807 throw NumberFormatException to the caller.
    return BLong.make(Long.parseLong(value));
  }

  /**
   * Get the status numeric output value as string.
   */
  protected String getOutAsString(Context cx) {
    // Formats the out value, not in, using the given context. A new input shows only after
    // updateOut has copied it.
    return getOut().toString(cx);
  }
}
