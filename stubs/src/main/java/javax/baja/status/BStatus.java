// Stand-in for the station framework's javax.baja.status.BStatus: only what this module calls.
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

/** Status bits of a value: ok when none is set. */
public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int NULL = 0x40;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus nullStatus = new BStatus(NULL);
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }

  /** The status with the bits set or cleared. */
  public static BStatus make(BStatus s, int bits, boolean set) { return make(set ? s.bits | bits : s.bits & ~bits); }

  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }

  /** "ok", or the names of the bits set joined by ','. */
  public String encodeToString()
  {
    if (bits == 0) return "ok";
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < NAMES.length; ++i)
      if ((bits & (1 << i)) != 0) s.append(s.length() == 0 ? "" : ",").append(NAMES[i]);
    return s.toString();
  }

  public String toString(Context cx) { return "{" + encodeToString() + "}"; }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }
  public int hashCode() { return bits; }

  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };

  private BStatus(int bits) { this.bits = bits; }
  private final int bits;
}
