// Stand-in for the station framework's javax.baja.sys.BNumber: only what this module calls.
package javax.baja.sys;

public abstract class BNumber extends BSimple
{
  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
}
