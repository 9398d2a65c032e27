// Stand-in for the station framework's javax.baja.sys.Clock: only what this module calls.
package javax.baja.sys;

public final class Clock
{
  public static BAbsTime time() { return BAbsTime.now(); }

  private Clock() {}
}
