package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Baja Widget device writable point value of type enum
 */
public class BValueEnum extends BDataItem implements BIEnum {

    /*
         Input property will come value update packet from remote device in (enum) format as possible
        Output property will have value in (enum) format and support the getEnum() interface method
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
    public static final Property in = newProperty(10, BDynamicEnum.make(0), null);

    /**
     * Get the {@code in} property.
     * Input item property
     */
    public BDynamicEnum getIn() { return (BDynamicEnum)get(in); }

    /**
     * Set the {@code in} property.
     * Input item property
     */
    public void setIn(BDynamicEnum v) { set(in, v, null); }

    //endregion Property "in"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValueEnum.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * getter of status
     * @return status
     */
    @Override
    public BStatus getStatus() {
        // The updateOut method never sets status, so this is the status out already carries.
        return getOut().getStatus();
    }

    /**
     * getter of enum
     * @return BEnum
     */
    @Override
    public final BEnum getEnum() {
        // Reads out, so it matches in only after updateOut.
        return getOut().getEnum();
    }

    /**
     * implementation of enum facet interface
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
        return BFacets.makeEnum();
    }


    /**
     * update out value from in
     */
    @Override
    protected void updateOut() {
        // Only the enum is copied. The dynamic enum in in has no status, so out keeps its own
        // status.
        getOut().setValue(getIn().getEnum());
    }

    /**
     * parse value from string
     * @param value value
     * @return parsed value
     */
    @Override
    protected BValue parseData(String value) {
        // Integer.parseInt takes a plain decimal integer only; "2.0", " 2" or "" throw
        // NumberFormatException. Example: "4" gives ordinal 4, which is not checked against the
        // facets range here. Returns a plain BDynamicEnum to match the type of in.
        return BDynamicEnum.make(Integer.parseInt(value));
    }

    /**
     * returning toString value of output
     * @param cx context
     * @return value is string
     */
    @Override
    public  String getOutAsString(Context cx){
        // Public, so callers outside the package can use it.
        return getOut().toString(cx);
    }
}
