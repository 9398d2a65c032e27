// Stand-in for the station framework's javax.baja.util.BFormat: only what this module calls.
package javax.baja.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;

/** A text pattern: format(obj) replaces each %slot% with the value of that slot of obj. */
public final class BFormat extends BSimple
{
  public static BFormat make(String pattern) { return new BFormat(pattern); }

  /** Other text, and a %name% that names no slot of obj, is kept as it is. */
  public String format(BObject obj)
  {
    StringBuilder s = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int start = pattern.indexOf('%', i);
      int end = start < 0 ? -1 : pattern.indexOf('%', start + 1);
      if (end < 0)
      {
        s.append(pattern, i, pattern.length());
        break;
      }
      BValue v = obj instanceof BComplex ? ((BComplex)obj).get(pattern.substring(start + 1, end)) : null;
      if (v == null)
      {
        s.append(pattern, i, end);
        i = end;
      }
      else
      {
        s.append(pattern, i, start).append(v.toString(null));
        i = end + 1;
      }
    }
    return s.toString();
  }

  public String encodeToString() { return pattern; }
  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }

  private BFormat(String pattern) { this.pattern = pattern; }
  private final String pattern;
}
