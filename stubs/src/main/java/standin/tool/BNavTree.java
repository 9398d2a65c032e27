// Stand-in for the desktop tool's nav tree: what the module's menu commands use.
package standin.tool;

import javax.baja.naming.SlotPath;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;

/**
 * The tool's tree of the station's components. Its current target is the node the user
 * right-clicked; data transferred into the tree is added under it, in the tool's context.
 */
public class BNavTree extends BTransferWidget
{
  public BNavTree(BComponent target, Context cx)
  {
    this.target = target;
    this.cx = cx;
  }

  /** Adds the marked value under the current target, named after the mark (made unique). */
  public CommandArtifact insertTransferData(TransferContext transfer) throws Exception
  {
    Mark mark = transfer.getEnvelope().getMark();
    String base = SlotPath.escape(mark.getName());
    String name = base;
    for (int i = 1; target.getSlot(name) != null; ++i) name = base + i;
    target.add(name, mark.getValue(), 0, null, cx);
    return null;
  }

  private final BComponent target;
  private final Context cx;
}
