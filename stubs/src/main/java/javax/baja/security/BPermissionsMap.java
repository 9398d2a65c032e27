// Stand-in for the station framework's javax.baja.security.BPermissionsMap: only what this module calls.
package javax.baja.security;

import javax.baja.sys.BSimple;

/** A user's permissions by category (1-based), or super user rights over everything. */
public final class BPermissionsMap extends BSimple
{
  public static final BPermissionsMap DEFAULT = new BPermissionsMap(false, new BPermissions[0]);
  public static final BPermissionsMap SUPER_USER = new BPermissionsMap(true, new BPermissions[0]);

  /** byCategory[0] is category 1. */
  public static BPermissionsMap make(BPermissions[] byCategory) { return new BPermissionsMap(false, byCategory.clone()); }

  public boolean isSuperUser() { return superUser; }

  public BPermissions getPermissions(int category)
  {
    if (superUser) return BPermissions.all;
    return category >= 1 && category <= byCategory.length ? byCategory[category - 1] : BPermissions.none;
  }

  public String encodeToString()
  {
    if (superUser) return "super";
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < byCategory.length; ++i) s.append(i == 0 ? "" : ",").append(byCategory[i].encodeToString());
    return s.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof BPermissionsMap && ((BPermissionsMap)o).superUser == superUser
      && java.util.Arrays.equals(((BPermissionsMap)o).byCategory, byCategory);
  }
  public int hashCode() { return superUser ? 1 : byCategory.length; }

  private BPermissionsMap(boolean superUser, BPermissions[] byCategory)
  {
    this.superUser = superUser;
    this.byCategory = byCategory;
  }

  private final boolean superUser;
  private final BPermissions[] byCategory;
}
