package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Baja Widget device point value of type Numeric
 */
public class BPointValueNumeric extends BDataItem implements BINumeric {

    /*
Input property will come value update packet from remote device in double format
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
    public static final Property in = newProperty(10, new BStatusNumeric(0), null);

    /**
     * Get the {@code in} property.
     * Input item property
     */
    public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

    /**
     * Set the {@code in} property.
     * Input item property
     */
    public void setIn(BStatusNumeric v) { set(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPointValueNumeric.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * icon
     */
    private static final BIcon icon = BIcon.std("control/numericPoint.png");


    /**
     * getter of icon
     * @return icon
     */
    @Override
    public BIcon getIcon() {
        return icon;
    }

    /**
     * get status of this output
     * @return status
     */
    @Override
    public BStatus getStatus() {
        // Status is read from out, so it reflects in only after updateOut.
        return getOut().getStatus();
    }

    /**
     * getter of value
     * @return double value
     */
    @Override
    public double getNumeric() {
        // Same value as out, so getNumeric lags in until updateOut runs.
        return getOut().getValue();
    }

    /**
     * implementation of numeric facet interface
     * @return facets
     */
    @Override
    public final BFacets getNumericFacets() {
        // Numeric facets come straight from the facets slot.
        return getFacets();
    }


    /**
     * return The new DataItem facets
     * @return BFacets
     */
    @Override
    protected BFacets makeDefaultFacets() {
        // Same as the facets slot default: no units and precision 1.
        return BFacets.make(BFacets.UNITS, BUnit.NULL, BFacets.PRECISION, BInteger.make(1));
    }

    /**
     * update out value and status from in
     */
    @Override
    protected void updateOut() {
        // Value is copied before status, both from the status numeric in in. The out object is
        // changed in place.
        getOut().setValue(getIn().getValue());
        getOut().setStatus(getIn().getStatus());
    }

    /**
     * parse value from string
     * @param value value
     * @return parsed value
     */
    @Override
    protected BValue parseData(String value) {
        // Double.parseDouble ignores leading and trailing whitespace and accepts forms such as
        // "1e3", "NaN" and "Infinity". "" or "abc" throw NumberFormatException, and null throws
        // NullPointerException. Example: "21.5" gives a status numeric of 21.5.
        return new BStatusNumeric(Double.parseDouble(value));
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
