// Stand-in for the station framework's javax.baja.ui.transfer.TransferContext: only what this module calls.
package javax.baja.ui.transfer;

/** One transfer into a widget: the widget and the envelope. */
public class TransferContext
{
  public TransferContext(BTransferWidget widget, TransferEnvelope envelope)
  {
    this.widget = widget;
    this.envelope = envelope;
  }

  public TransferEnvelope getEnvelope() { return envelope; }

  private final BTransferWidget widget;
  private final TransferEnvelope envelope;
}
