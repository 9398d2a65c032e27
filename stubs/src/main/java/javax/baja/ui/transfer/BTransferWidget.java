// Stand-in for the station framework's javax.baja.ui.transfer.BTransferWidget: only what this module calls.
package javax.baja.ui.transfer;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/** A widget that data can be transferred into (pasted, dropped). */
public abstract class BTransferWidget extends BWidget
{
  public TransferContext makeTransferContext(TransferEnvelope envelope) { return new TransferContext(envelope); }

  /** Puts the transferred data into the widget's place. */
  public abstract CommandArtifact insertTransferData(TransferContext cx) throws Exception;
}
