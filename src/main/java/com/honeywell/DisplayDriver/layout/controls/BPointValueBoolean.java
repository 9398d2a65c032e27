package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Baja Widget device point value of type Boolean
 */
public class BPointValueBoolean extends BDataItem implements BIBoolean {

    /*
Input property receives the value update as a status boolean
Output property mirrors the input value and status and supports the getBoolean() interface method
     */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "facets"

    /**
     * Slot for the {@code facets} property.
     * @see #getFacets
     * @see #setFacets
     */
    public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);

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
    public static final Property out = newProperty(11, new BStatusBoolean(), null);

    /**
     * Get the {@code out} property.
     * Output item property
     * @see #out
     */
    @Override
    public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

    /**
     * Set the {@code out} property.
     * Output item property
     * @see #out
     */
    public void setOut(BStatusBoolean v) { set(out, v, null); }

    //endregion Property "out"

    //region Property "in"

    /**
     * Slot for the {@code in} property.
     * Input item property
     */
    public static final Property in = newProperty(10, new BStatusBoolean(false), null);

    /**
     * Get the {@code in} property.
     * Input item property
     */
    public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }

    /**
     * Set the {@code in} property.
     * Input item property
     */
    public void setIn(BStatusBoolean v) { set(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPointValueBoolean.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * icon
     */
    private static final BIcon icon = BIcon.std("control/booleanPoint.png");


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
        // Status is read from out, not in, so it reflects the last updateOut rather than the
        // latest input.
        return getOut().getStatus();
    }

    /**
     * getter of boolean value
     * @return boolean value
     */
    @Override
    public boolean getBoolean() {
        // Reads out, so it matches in only after updateOut has run.
        return getOut().getValue();
    }

    /**
     * implementation of boolean facet interface
     * @return facets
     */
    @Override
    public final BFacets getBooleanFacets() {
        // One facets slot serves both the boolean and the enum views of this point.
        return getFacets();
    }

    /**
     * returning boolean enum
     * @return BEnum
     */
    @Override
    public final BEnum getEnum() {
        // Enum form of the value in out, described by the same facets that getBooleanFacets
        // returns.
        return getOut().getEnum();
    }

    /**
     * implementing enum facet interface
     * @return BFacets
     */
    @Override
    public final BFacets getEnumFacets() {
        return getFacets();
    }


    /**
     * return The new DataItem facets
     * @return BFacets
     */
    @Override
    protected BFacets makeDefaultFacets() {
        // Kept equal to the default of the facets slot.
        return BFacets.makeBoolean();
    }

    /**
     * update out value and status from in
     */
    @Override
    protected void updateOut() {
        // Value is copied before status, and both come from the status boolean in in. The out
        // object is changed in place rather than replaced through setOut.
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
        // Only "true" in any letter case gives true. "1", "yes", "" and any other text give false,
        // and a null value throws NullPointerException. The result is a status boolean, matching
        // the type of the in slot.
        return new BStatusBoolean(value.equalsIgnoreCase("true"));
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
