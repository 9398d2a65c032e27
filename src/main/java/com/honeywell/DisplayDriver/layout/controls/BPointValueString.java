package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Baja Widget device point value of type String
 */
public class BPointValueString extends BDataItem {



/*
Input property will come value update packet from remote device in String format
Output property will have value in String format and support toString(cx context) interface methods
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "facets"

    /**
     * Slot for the {@code facets} property.
     * @see #getFacets
     * @see #setFacets
     */
    public static final Property facets = newProperty(0, BFacets.DEFAULT, null);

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
    public static final Property out = newProperty(11, new BStatusString(), null);

    /**
     * Get the {@code out} property.
     * Output item property
     * @see #out
     */
    @Override
    public BStatusString getOut() { return (BStatusString)get(out); }

    /**
     * Set the {@code out} property.
     * Output item property
     * @see #out
     */
    public void setOut(BStatusString v) { set(out, v, null); }

    //endregion Property "out"

    //region Property "in"

    /**
     * Slot for the {@code in} property.
     * Input item property
     */
    public static final Property in = newProperty(10, new BStatusString(""), null);

    /**
     * Get the {@code in} property.
     * Input item property
     */
    public BStatusString getIn() { return (BStatusString)get(in); }

    /**
     * Set the {@code in} property.
     * Input item property
     */
    public void setIn(BStatusString v) { set(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPointValueString.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * icon
     */
    private static final BIcon icon = BIcon.std("control/stringPoint.png");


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
     * return The new DataItem facets
     * @return BFacets
     */
    @Override
    protected BFacets makeDefaultFacets() {
        // Same as the facets slot default; no units or precision are set for a string point.
        return BFacets.DEFAULT;
    }

    /**
     * update out value and status from in
     */
    @Override
    protected void updateOut() {
        // Value is copied before status, both from the status string in in. The out object is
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
        // The text is kept exactly as given, with no trimming or checking. An empty string gives
        // an empty value.
        return new BStatusString(value);
    }

    /**
     * returning toString value of output
     * @param cx context
     * @return value is string
     */
    @Override
    protected  String getOutAsString(Context cx){
        // This class implements no value interface, so this text form of out is how its value is
        // read as a string.
        return getOut().toString(cx);
    }
}
