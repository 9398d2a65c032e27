// Stand-in for the station framework's javax.baja.control.ext.BAbstractProxyExt: only what this module calls.
package javax.baja.control.ext;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The extension of a control point that ties it to a source of values. */
public abstract class BAbstractProxyExt extends BComponent
{
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
  public Type getType() { return TYPE; }

  /** The point this extension sits on, or null. */
  public BControlPoint getParentPoint()
  {
    return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null;
  }
}
