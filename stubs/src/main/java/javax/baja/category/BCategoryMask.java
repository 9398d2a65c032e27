// Stand-in for the station framework's javax.baja.category.BCategoryMask: only what this module calls.
package javax.baja.category;

import javax.baja.sys.BSimple;

/** The categories a component belongs to, as a hex bit mask; none here by default. */
public final class BCategoryMask extends BSimple
{
  public static final BCategoryMask NULL = new BCategoryMask(0L);

  public static BCategoryMask make(long bits) { return bits == 0 ? NULL : new BCategoryMask(bits); }

  public boolean isNull() { return bits == 0; }

  public String encodeToString() { return Long.toHexString(bits); }
  public boolean equals(Object o) { return o instanceof BCategoryMask && ((BCategoryMask)o).bits == bits; }
  public int hashCode() { return Long.hashCode(bits); }

  private BCategoryMask(long bits) { this.bits = bits; }
  private final long bits;
}
