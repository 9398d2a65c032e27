// Stand-in for the station framework's javax.baja.naming.OrdTarget: only what this module calls.
package javax.baja.naming;

import javax.baja.sys.BObject;

/** What an ord resolved to. */
public class OrdTarget
{
  public OrdTarget(BObject object) { this.object = object; }

  public BObject get() { return object; }

  private final BObject object;
}
