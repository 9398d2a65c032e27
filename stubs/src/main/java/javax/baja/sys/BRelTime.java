// Stand-in for the station framework's javax.baja.sys.BRelTime: only what this module calls.
package javax.baja.sys;

/** A duration in milliseconds. */
public final class BRelTime extends BSimple
{
  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }
  public static BRelTime makeMinutes(int minutes) { return new BRelTime(minutes * 60000L); }

  public long getMillis() { return millis; }
  public int getSeconds() { return (int)(millis / 1000L); }
  public int getMinutes() { return (int)(millis / 60000L); }

  public BRelTime abs() { return millis < 0 ? new BRelTime(-millis) : this; }

  public String encodeToString() { return String.valueOf(millis); }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }

  private BRelTime(long millis) { this.millis = millis; }
  private final long millis;
}
