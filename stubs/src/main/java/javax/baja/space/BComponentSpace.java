// Stand-in for the station framework's javax.baja.space.BComponentSpace: only what this module calls.
package javax.baja.space;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

/**
 * The tree of one station: its root component and every component under it, each with a
 * unique handle. start() makes it the running station and starts the tree.
 */
public class BComponentSpace extends BObject
{
  public BComponentSpace(BComponent root)
  {
    this.root = root;
    mount(root);
  }

  public BComponent getRootComponent() { return root; }

  public BComponent findByHandle(Object handle) { return handle == null ? null : byHandle.get(handle.toString()); }

  /** Gives the component and every component under it a handle in this space. */
  public synchronized void mount(BComponent c)
  {
    if (c.getComponentSpace() != this)
    {
      String h = Integer.toHexString(++lastHandle);
      c.setMount(this, h);
      byHandle.put(h, c);
    }
    for (BComponent child : c.getChildComponents()) mount(child);
  }

  public synchronized void unmount(BComponent c)
  {
    for (BComponent child : c.getChildComponents()) unmount(child);
    if (c.getHandle() != null) byHandle.remove(c.getHandle().toString());
    c.setMount(null, null);
  }

  /** Makes this the running station and starts its tree. */
  public void start()
  {
    Sys.setStation(this);
    root.start();
  }

  public void stop() { root.stop(); }

  /** The session the tool reaches this space through; set by the tool when it connects. */
  public BObject getSession() { return session; }
  public void setSession(BObject session) { this.session = session; }

  private final BComponent root;
  private final Map<String, BComponent> byHandle = new ConcurrentHashMap<>();
  private int lastHandle;
  private volatile BObject session;
}
