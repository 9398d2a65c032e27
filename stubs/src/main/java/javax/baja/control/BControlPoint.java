// Stand-in for the station framework's javax.baja.control.BControlPoint: only what this module calls.
package javax.baja.control;

import com.tridium.basicdriver.point.BBasicProxyExt;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point: its "out" status value (declared by each kind of point), the facets that describe
 * it, and the proxy extension that ties it to a source of values.
 */
public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public static final Type TYPE = Sys.loadType(BControlPoint.class);
  public Type getType() { return TYPE; }

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  /** The point's out value. */
  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }

  /** A writable point's set hands the out it set to its proxy ext when that is a basic driver's. */
  protected void write()
  {
    if (getProxyExt() instanceof BBasicProxyExt) ((BBasicProxyExt)getProxyExt()).doWrite(getOutStatusValue());
  }

  /** The out slot reports the point's facets. */
  public BFacets getSlotFacets(Slot slot)
  {
    return slot.getName().equals("out") ? getFacets() : super.getSlotFacets(slot);
  }
}
