// Stand-in for the station framework's javax.baja.naming.BOrd: only what this module calls.
package javax.baja.naming;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;

/**
 * A path to an object: queries "scheme:body" joined by '|', resolved left to right against the
 * running station. Schemes: h (handle), service (type spec), station, slot, local and file
 * ("file:^path" under the station home, "local:|file:/path" a local path).
 */
public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");

  public static BOrd make(String s) { return s == null || s.isEmpty() ? NULL : new BOrd(s); }

  public static BOrd make(BOrd base, String s) { return base == null || base.isNull() ? make(s) : new BOrd(base.s + '|' + s); }

  public boolean isNull() { return s.equals("null"); }

  public OrdTarget resolve() { return resolve(null); }

  /** Resolves against the space of the base component, or the running station. */
  public OrdTarget resolve(BObject base)
  {
    if (isNull()) throw new UnresolvedException(s);
    BComponentSpace space = base instanceof BComponent ? ((BComponent)base).getComponentSpace() : null;
    if (space == null) space = Sys.getStation();
    Object at = base;
    for (String q : s.split("\\|"))
    {
      int colon = q.indexOf(':');
      String scheme = colon < 0 ? q : q.substring(0, colon);
      String body = colon < 0 ? "" : q.substring(colon + 1);
      switch (scheme)
      {
        case "h":
          at = space == null ? null : space.findByHandle(body);
          break;
        case "service":
          at = Sys.getService(Sys.getType(body));
          break;
        case "station":
          at = space == null ? null : space.getRootComponent();
          break;
        case "local":
          at = javax.baja.file.BFileSpace.LOCAL;
          break;
        case "file":
          at = javax.baja.file.BFileSpace.LOCAL.resolve(body);
          break;
        case "slot":
          at = slot(at instanceof BComponent ? (BComponent)at : space == null ? null : space.getRootComponent(), body);
          break;
        default:
          throw new UnresolvedException(s);
      }
      if (at == null) throw new UnresolvedException(s);
    }
    return new OrdTarget((BObject)at);
  }

  private static BObject slot(BComponent from, String path)
  {
    BObject at = from;
    for (String name : path.split("/"))
    {
      if (name.isEmpty()) continue;
      if (!(at instanceof BComponent)) return null;
      at = ((BComponent)at).get(name);
    }
    return at;
  }

  public BObject get() { return resolve().get(); }

  public String encodeToString() { return s; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  private BOrd(String s) { this.s = s; }
  private final String s;
}
