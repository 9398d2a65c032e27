// Stand-in for the station framework's javax.baja.util.BNameMap: only what this module calls.
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Display names for slot names, as "name=display;..." text. */
public final class BNameMap extends BSimple
{
  public static final BNameMap DEFAULT = new BNameMap("");
  public static final Type TYPE = Sys.loadType(BNameMap.class);
  public Type getType() { return TYPE; }

  public static BNameMap make(String text) { return new BNameMap(text); }

  public String encodeToString() { return text; }
  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).text.equals(text); }
  public int hashCode() { return text.hashCode(); }

  private BNameMap(String text) { this.text = text; }
  private final String text;
}
