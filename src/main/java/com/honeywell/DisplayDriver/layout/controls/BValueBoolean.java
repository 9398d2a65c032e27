package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Baja Widget device writable point value of type Boolean
 */
public class BValueBoolean extends BDataItem implements BIBoolean {

    /*
         Input property will come value update packet from remote device in (boolean) format
        Output property will have value in (boolean) format and support the getBoolean() interface method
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
     * Writable Output item property
     * @see #getOut
     * @see #setOut
     */
    public static final Property out = newProperty(11, new BStatusBoolean(), null);

    /**
     * Get the {@code out} property.
     * Writable Output item property
     * @see #out
     */
    @Override
    public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

    /**
     * Set the {@code out} property.
     * Writable Output item property
     * @see #out
     */
    public void setOut(BStatusBoolean v) { set(out, v, null); }

    //endregion Property "out"

    //region Property "in"

    /**
     * Slot for the {@code in} property.
     * Read write boolean input item property
     */
    public static final Property in = newProperty(10, false, null);

    /**
     * Get the {@code in} property.
     * Read write boolean input item property
     */
    public boolean getIn() { return getBoolean(in); }

    /**
     * Set the {@code in} property.
     * Read write boolean input item property
     */
    public void setIn(boolean v) { setBoolean(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValueBoolean.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Returns status of this output
     * @return status
     */
    @Override
    public BStatus getStatus() {
        // The updateOut method does not touch status, so this is whatever status out already
        // carries.
        return getOut().getStatus();
    }

    /**
     * Read write Boolean expose through this getBoolean method
     * @return boolean value
     */
    @Override
    public boolean getBoolean() {
        // Reads out, not in, so it follows in only after updateOut.
        return getOut().getValue();
    }


    /**
     * Implementation of boolean facet interface
     * @return facets
     */
    @Override
    public final BFacets getBooleanFacets() {
        return getFacets();
    }


    /**
     * returning boolean enum
     * @return BEnum
     */
    @Override
    public final BEnum getEnum() {
        return getOut().getEnum();
    }

    /**
     * Implementation of boolean enum interface
     * @return BFacets
     */
    @Override
    public final BFacets getEnumFacets() {
        // Same facets slot as getBooleanFacets, so the boolean and enum views share one set of
        // facets.
        return getFacets();
    }


    /**
     * Returns Default facets for the point.
     * @return BFacets
     */
    @Override
    protected BFacets makeDefaultFacets() {
        return BFacets.makeBoolean();
    }


    /**
     * Updates the out property value from in
     */
    @Override
    protected void updateOut() {
        // The in slot is a plain boolean with no status, so only the value is copied. The status
        // of out is left as it was.
        getOut().setValue(getIn());
    }

    /**
     * Parse value from string
     * @param value value
     * @return parsed value
     */
    @Override
    protected BValue parseData(String value) {
        // Only "true" in any letter case gives true; any other text gives false, and null throws
        // NullPointerException. The result is a plain BBoolean, matching the type of in, not a
        // status value.
        return BBoolean.make(value.equalsIgnoreCase("true"));
    }

    /**
     * Returning string representation of output property
     * @param cx context
     * @return value is string
     */
    @Override
    public  String getOutAsString(Context cx){
        // Public, unlike the protected override in the point value classes, so callers outside the
        // package can use it.
        return getOut().toString(cx);
    }
}
