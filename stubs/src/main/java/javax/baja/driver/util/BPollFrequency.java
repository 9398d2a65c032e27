// Stand-in for the station framework's javax.baja.driver.util.BPollFrequency: only what this module calls.
package javax.baja.driver.util;

import javax.baja.sys.BFrozenEnum;

/** Which of the poll scheduler's rates polls a pollable. */
public final class BPollFrequency extends BFrozenEnum
{
  public static final BPollFrequency fast = new BPollFrequency(0, "fast");
  public static final BPollFrequency normal = new BPollFrequency(1, "normal");
  public static final BPollFrequency slow = new BPollFrequency(2, "slow");

  private BPollFrequency(int ordinal, String tag) { super(ordinal, tag); }
}
