package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Baja Widget device writable point value of type Numeric
 */
public class BValueFloat extends BDataItem implements BINumeric {

    /*
Input property will come value update packet from remote device in float format
Output property will have value in double format and support getNumeric() interface methods
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "facets"

    /**
     * Slot for the {@code facets} property.
     * @see #getFacets
     * @see #setFacets
     */
    public static final Property facets = newProperty(0, BFacets.make(BFacets.UNITS, BUnit.NULL, BFacets.PRECISION, BInteger.make(1)), null);

    /**
     * Get the {@code facets} property.
     * @see #facets
     */
    public BFacets getFacets() { return (BFacets)get(facets); }

    /**
     * Set the {@code facets} property.
     * @see #facets
     */
    public void setFacets(BFacets v) { set(facets, v, null); }

    //endregion Property "facets"

    //region Property "out"

    /**
     * Slot for the {@code out} property.
     * Output item property
     * @see #getOut
     * @see #setOut
     */
    public static final Property out = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the {@code out} property.
     * Output item property
     * @see #out
     */
    @Override
    public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

    /**
     * Set the {@code out} property.
     * Output item property
     * @see #out
     */
    public void setOut(BStatusNumeric v) { set(out, v, null); }

    //endregion Property "out"

    //region Property "in"

    /**
     * Slot for the {@code in} property.
     * Input item property
     */
    public static final Property in = newProperty(10, 0F, null);

    /**
     * Get the {@code in} property.
     * Input item property
     */
    public float getIn() { return getFloat(in); }

    /**
     * Set the {@code in} property.
     * Input item property
     */
    public void setIn(float v) { setFloat(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValueFloat.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * getter of status
     * @return status
     */
    @Override
    public  BStatus getStatus() {
        // The updateOut method never sets status, so this is the status out already carries.
        return getOut().getStatus();
    }

    /**
     * getter of value
     * @return double value
     */
    @Override
    public double getNumeric() {
        // The double value of out, so it carries the widening error of the float in.
        return getOut().getValue();
    }

    /**
     * implementation of numeric facet interface
     * @return facets
     */
    @Override
    public final BFacets  getNumericFacets() {
        return getFacets();
    }



    /**
     * return The new DataItem facets
     * @return BFacets
     */
    @Override
    protected BFacets makeDefaultFacets() {
        // Kept equal to the facets slot default: no units, precision 1.
        return BFacets.make(BFacets.UNITS, BUnit.NULL, BFacets.PRECISION, BInteger.make(1));
    }

    /**
     * update out value from in
     */
    @Override
    protected void updateOut() {
        // The float in is widened to double. Example: 0.1f becomes 0.10000000149011612 in out.
        // Only the value is copied, and out keeps its status.
        getOut().setValue(getIn());
    }

    /**
     * parse value from string
     * @param value value
     * @return parsed value
     */
    @Override
    protected BValue parseData(String value) {
        // Returns a plain BFloat to match in. Float.parseFloat trims whitespace; "" or "abc" throw
        // NumberFormatException, and values beyond float range become Infinity, for example
        // "1e39".
        return BFloat.make(Float.parseFloat(value));
    }

    /**
     * returning toString value of output
     * @param cx context
     * @return value is string
     */
    @Override
    protected  String getOutAsString(Context cx){
        return getOut().toString(cx);
    }
}
