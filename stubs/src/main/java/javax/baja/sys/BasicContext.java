// Stand-in for the station framework's javax.baja.sys.BasicContext: only what this module calls.
package javax.baja.sys;

import javax.baja.user.BUser;

public class BasicContext implements Context
{
  public BasicContext(Context base, BFacets facets)
  {
    this.base = base;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public BUser getUser() { return base == null ? null : base.getUser(); }

  public BObject getFacet(String name)
  {
    BObject v = facets.get(name);
    return v != null || base == null ? v : base.getFacet(name);
  }

  private final Context base;
  private final BFacets facets;
}
