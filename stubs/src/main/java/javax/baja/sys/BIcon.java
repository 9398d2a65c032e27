// Stand-in for the station framework's javax.baja.sys.BIcon: only what this module calls.
package javax.baja.sys;

/** An icon by its image path; nothing is drawn. */
public final class BIcon extends BSimple
{
  public static BIcon std(String name) { return new BIcon("module://icons/x16/" + name); }
  /** The base icon with the badge over it. */
  public static BIcon make(BIcon base, BIcon badge) { return new BIcon(base.path + "|" + badge.path); }

  public String encodeToString() { return path; }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).path.equals(path); }
  public int hashCode() { return path.hashCode(); }

  private BIcon(String path) { this.path = path; }
  private final String path;
}
