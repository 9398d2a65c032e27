// Stand-in for the station framework's javax.baja.ui.transfer.TransferEnvelope: only what this module calls.
package javax.baja.ui.transfer;

import javax.baja.space.Mark;

/** Data being moved between widgets (drag and drop, copy and paste): here, marked values. */
public final class TransferEnvelope
{
  public static TransferEnvelope make(Mark mark) { return new TransferEnvelope(mark); }

  public Mark getMark() { return mark; }

  private TransferEnvelope(Mark mark) { this.mark = mark; }
  private final Mark mark;
}
