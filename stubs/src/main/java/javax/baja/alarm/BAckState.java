// Stand-in for the station framework's javax.baja.alarm.BAckState: only what this module calls.
package javax.baja.alarm;

import javax.baja.sys.BFrozenEnum;

/** Whether an alarm has been acknowledged. */
public final class BAckState extends BFrozenEnum
{
  public static final BAckState acked = new BAckState(0, "acked");
  public static final BAckState unacked = new BAckState(1, "unacked");

  private BAckState(int ordinal, String tag) { super(ordinal, tag); }
}
