package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Baja Widget device point value of type enum
 */
public class BPointValueEnum extends BDataItem implements BIEnum{

/*
Input property receives the value update as a status enum
Output property mirrors the input value and status and supports the getEnum() interface method
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "facets"

    /**
     * Slot for the {@code facets} property.
     * @see #getFacets
     * @see #setFacets
     */
    public static final Property facets = newProperty(0, BFacets.makeEnum(), null);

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
    public static final Property out = newProperty(11, new BStatusEnum(), null);

    /**
     * Get the {@code out} property.
     * Output item property
     * @see #out
     */
    @Override
    public BStatusEnum getOut() { return (BStatusEnum)get(out); }

    /**
     * Set the {@code out} property.
     * Output item property
     * @see #out
     */
    public void setOut(BStatusEnum v) { set(out, v, null); }

    //endregion Property "out"

    //region Property "in"

    /**
     * Slot for the {@code in} property.
     * Input item property
     */
    public static final Property in = newProperty(10, new BStatusEnum(), null);

    /**
     * Get the {@code in} property.
     * Input item property
     */
    public BStatusEnum getIn() { return (BStatusEnum)get(in); }

    /**
     * Set the {@code in} property.
     * Input item property
     */
    public void setIn(BStatusEnum v) { set(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPointValueEnum.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * icon
     */
    private static final BIcon icon = BIcon.std("control/enumPoint.png");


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
        // Status is read from out, so it follows in only after updateOut has run.
        return getOut().getStatus();
    }

    /**
     * returning enum
     * @return BEnum
     */
    @Override
    public final BEnum getEnum() {
        // Reads out, so the enum lags in until updateOut runs.
        return getOut().getEnum();
    }

    /**
     * implementing enum facet interface
     * @return BFacets
     */
    @Override
    public final BFacets getEnumFacets() {
        // These facets describe the ordinals returned by getEnum.
        return getFacets();
    }

    /**
     * return The new DataItem facets
     * @return BFacets
     */
    @Override
    protected BFacets makeDefaultFacets() {
        // Kept equal to the default of the facets slot.
        return BFacets.makeEnum();
    }

    /**
     * update out value and status from in
     */
    @Override
    protected void updateOut() {
        // Value is copied before status, both taken from the status enum in in. The out object is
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
        // Integer.parseInt accepts only a plain decimal integer with an optional sign; "2.0", " 2"
        // or "" throw NumberFormatException. Example: "3" gives a dynamic enum of ordinal 3 with
        // no range, so the ordinal is not checked against the facets here.
        return new BStatusEnum(BDynamicEnum.make(Integer.parseInt(value)));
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
