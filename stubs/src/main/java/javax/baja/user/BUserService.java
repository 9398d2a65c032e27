// Stand-in for the station framework's javax.baja.user.BUserService: only what this module calls.
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's users, held as BUser children. */
public class BUserService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BUserService.class);
  public Type getType() { return TYPE; }

  /** The user of that name, or null. */
  public BUser getUser(String username)
  {
    BComponent c = (BComponent)get(username);
    return c instanceof BUser ? (BUser)c : null;
  }
}
