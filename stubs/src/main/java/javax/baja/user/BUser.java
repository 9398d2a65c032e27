// Stand-in for the station framework's javax.baja.user.BUser: only what this module calls.
package javax.baja.user;

import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A station user: its name is its slot name under the user service. A user is a context. */
public class BUser extends BComponent implements Context
{
  public static final Property permissions = newProperty(0, BPermissionsMap.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BUser.class);
  public Type getType() { return TYPE; }

  public String getUsername() { return getName(); }

  public BPermissionsMap getPermissions() { return (BPermissionsMap)get(permissions); }
  public void setPermissions(BPermissionsMap v) { set(permissions, v, null); }

  /** What the user may do on a component: every component counts as category 1 here. */
  public BPermissions getPermissionsFor(BComponent c) { return getPermissions().getPermissions(1); }

  // Context
  public BUser getUser() { return this; }
  public BObject getFacet(String name) { return null; }
}
