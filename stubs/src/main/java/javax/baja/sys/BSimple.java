// Stand-in for the station framework's javax.baja.sys.BSimple: only what this module calls.
package javax.baja.sys;

import java.io.IOException;

public abstract class BSimple extends BValue
{
  public boolean isSimple() { return true; }

  public abstract String encodeToString() throws IOException;

  public String toString()
  {
    try { return encodeToString(); } catch (IOException e) { return super.toString(); }
  }

  public String toString(Context cx) { return toString(); }
}
