// Stand-in for the station framework's javax.baja.ui.transfer.TransferContext: only what this module calls.
package javax.baja.ui.transfer;

/** One transfer into a widget: the envelope. */
public class TransferContext
{
  TransferContext(TransferEnvelope envelope) { this.envelope = envelope; }

  public TransferEnvelope getEnvelope() { return envelope; }

  private final TransferEnvelope envelope;
}
