// Stand-in for the station framework's javax.baja.util.BWsAnnotation: only what this module calls.
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a component sits on a wire sheet, as "x,y,width" text. */
public final class BWsAnnotation extends BSimple
{
  public static final BWsAnnotation DEFAULT = new BWsAnnotation("0,0,8");
  public static final Type TYPE = Sys.loadType(BWsAnnotation.class);
  public Type getType() { return TYPE; }

  public static BWsAnnotation make(String text) { return new BWsAnnotation(text); }

  public String encodeToString() { return text; }
  public boolean equals(Object o) { return o instanceof BWsAnnotation && ((BWsAnnotation)o).text.equals(text); }
  public int hashCode() { return text.hashCode(); }

  private BWsAnnotation(String text) { this.text = text; }
  private final String text;
}
