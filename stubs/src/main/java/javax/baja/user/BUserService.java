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
}
