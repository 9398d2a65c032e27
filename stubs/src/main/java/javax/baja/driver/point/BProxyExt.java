// Stand-in for the station framework's javax.baja.driver.point.BProxyExt: only what this module calls.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;

/**
 * A point's tie to a driver: the driver reports reads (readOk puts the value into the point's out,
 * readFail marks the ext and the point's out fault) and writes (writeOk keeps the value written).
 */
public abstract class BProxyExt extends BAbstractProxyExt
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property conversion = newProperty(0, new BProxyConversion(), null);
  public static final Property writeValue = newProperty(0, new BStatusNumeric(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }
  public void setConversion(BProxyConversion v) { set(conversion, v, null); }
  public BStatusValue getWriteValue() { return (BStatusValue)get(writeValue); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

  /** A good read: the ext is no longer in fault and the point's out takes the value. */
  public void readOk(BStatusValue v)
  {
    set(status, BStatus.make(getStatus(), BStatus.FAULT, false), null);
    setFaultCause("");
    BControlPoint p = getParentPoint();
    if (p != null) p.set(p.getProperty("out"), v, null);
  }

  /** A failed read: the ext and the point's out are in fault; the value stays. */
  public void readFail(String cause)
  {
    set(status, BStatus.make(getStatus(), BStatus.FAULT, true), null);
    BControlPoint p = getParentPoint();
    if (p != null)
    {
      BStatusValue out = p.getOutStatusValue();
      out.setStatus(BStatus.make(out.getStatus(), BStatus.FAULT, true));
    }
  }

  /** A good write: keeps the value written. */
  public void writeOk(BStatusValue v) { setWriteValue(v); }

  /** Disabled, in fault or down. */
  public boolean isUnoperational()
  {
    BStatus s = getStatus();
    return s.isDisabled() || s.isFault() || s.isDown();
  }
}
