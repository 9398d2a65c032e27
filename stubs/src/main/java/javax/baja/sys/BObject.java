// Stand-in for the station framework's javax.baja.sys.BObject: only what this module calls.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isSimple() { return false; }
  public boolean isComponent() { return false; }
  public BComponent asComponent() { return (BComponent)this; }
  public BSimple asSimple() { return (BSimple)this; }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public String toString(Context cx) { return toString(); }
}
