/*
 * Proxy extension for this driver's control points, tied to BBasicPointDeviceExt, whose pointOk
 * and pointFail helpers push read results into it through readOk and readFail. Writes are
 * acknowledged at once through writeOk while the extension is operational, and the protected
 * helpers let subclasses test which status-value kind the parent point outputs.
 */
package com.honeywell.DisplayDriver.point;

import com.tridium.basicdriver.point.BBasicProxyExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the base class for all LCD Driver proxy extensions.
 *
 * @see BBasicPointDeviceExt
 */
public class BBasicPointProxyExt
        extends BBasicProxyExt
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType()          { return TYPE; }
  /**
   * Matches BBasicPointDeviceExt.getProxyExtType, pairing the two extension types.
   */
  public Type getDeviceExtType() { return BBasicPointDeviceExt.TYPE; }
  public static final Type TYPE = Sys.loadType(com.honeywell.DisplayDriver.point.BBasicPointProxyExt.class);

////////////////////////////////////////////////////////////////
// Life Cycle
////////////////////////////////////////////////////////////////

  public void doWrite(BStatusValue out)
  {
    // An unoperational extension reports nothing, so the write stays unconfirmed.
    if (!isUnoperational()){
      writeOk(out);
    }
  }

////////////////////////////////////////////////////////////////
// Point - Parent
////////////////////////////////////////////////////////////////

  protected boolean isBoolean() {
    // For example, a BBooleanPoint outputs a BStatusBoolean, so only this test returns true for
    // it.
    return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;
  }

  protected boolean isNumeric() {
    return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;
  }

  protected boolean isString() {
    return getParentPoint().getOutStatusValue() instanceof BStatusString;
  }

  protected boolean isEnum() {
    return getParentPoint().getOutStatusValue() instanceof BStatusEnum;
  }
}
