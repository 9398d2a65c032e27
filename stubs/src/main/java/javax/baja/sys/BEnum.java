// Stand-in for the station framework's javax.baja.sys.BEnum: only what this module calls.
package javax.baja.sys;

/** An ordinal with its tag; the range names every ordinal the enum may take. */
public abstract class BEnum extends BSimple implements BIEnum
{
  public abstract int getOrdinal();
  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }
  public String getDisplayTag(Context cx) { return getRange().getDisplayTag(getOrdinal(), cx); }

  public BEnum getEnum() { return this; }
  public BFacets getEnumFacets() { return BFacets.makeEnum(getRange()); }

  public String encodeToString() { return getTag(); }
  public String toString(Context cx) { return getDisplayTag(cx); }
}
