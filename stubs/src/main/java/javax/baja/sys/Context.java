// Stand-in for the station framework's javax.baja.sys.Context: only what this module calls.
package javax.baja.sys;

import javax.baja.user.BUser;

public interface Context
{
  /** The context of values being read back from a saved station: the module's add checks skip it. */
  Context decoding = new BasicContext(null, BFacets.NULL);

  BUser getUser();

  BObject getFacet(String name);
}
