// Stand-in for the station framework's javax.baja.category.BCategoryMask: only what this module calls.
package javax.baja.category;

import javax.baja.sys.BSimple;

/** The categories a component belongs to; this stand-in has none, so every mask is empty. */
public final class BCategoryMask extends BSimple
{
  public static final BCategoryMask NULL = new BCategoryMask();

  public boolean isNull() { return true; }

  public String encodeToString() { return ""; }

  private BCategoryMask() {}
}
