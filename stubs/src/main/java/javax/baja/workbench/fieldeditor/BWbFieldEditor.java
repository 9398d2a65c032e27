// Stand-in for the station framework's javax.baja.workbench.fieldeditor.BWbFieldEditor: only what this module calls.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.workbench.BWbEditor;
import standin.tool.BSimpleFE;
import standin.tool.DesktopTool;

/** An editor for one property value, as the tool's property sheet shows it. */
public abstract class BWbFieldEditor extends BWbEditor
{
  /** Fired when the user presses Enter in the editor. */
  public static final Topic actionPerformed = newTopic(0, null);

  /**
   * The editor the tool uses for a value: the one named by the fieldEditor facet, else the
   * editor registered on the value's type, else the tool's text editor for simple values;
   * null when there is none.
   */
  public static BWbFieldEditor makeFor(BObject value, Context cx)
  {
    BObject spec = cx == null ? null : cx.getFacet("fieldEditor");
    if (spec != null) return (BWbFieldEditor)Sys.getType(spec.toString()).getInstance();
    BObject agent = DesktopTool.agent(value, BWbFieldEditor.class);
    if (agent != null) return (BWbFieldEditor)agent;
    return value.isSimple() ? new BSimpleFE() : null;
  }
}
