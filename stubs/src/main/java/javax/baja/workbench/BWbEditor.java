// Stand-in for the station framework's javax.baja.workbench.BWbEditor: only what this module calls.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/**
 * A widget of the tool that edits a value: loadValue puts the value in (doLoadValue),
 * saveValue takes the edited value out (doSaveValue). The setModified action marks it modified
 * and fires pluginModified.
 */
public abstract class BWbEditor extends BWidget
{
  /** Fired when the user modifies the editor. */
  public static final Topic pluginModified = newTopic(0, null);

  /** Marks the editor modified; the editor's widgets link their change topics to it. */
  public static final Action setModified = newAction(0, new BWidgetEvent(), null);

  public void doSetModified(BWidgetEvent event)
  {
    modified = true;
    fire(pluginModified, new BWidgetEvent(0, this));
  }

  public boolean isModified() { return modified; }

////////////////////////////////////////////////////////////////
// Value
////////////////////////////////////////////////////////////////

  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    this.cx = cx;
    doLoadValue(value, cx);
    modified = false;
  }

  protected abstract void doLoadValue(BObject value, Context cx);

  /** The edited value, made from the value last loaded. */
  public BObject saveValue() throws Exception
  {
    BObject saved = doSaveValue(value, cx);
    modified = false;
    return saved;
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public BObject getCurrentValue() { return value; }

////////////////////////////////////////////////////////////////
// Widget
////////////////////////////////////////////////////////////////

  public boolean isReadonly() { return readonly; }

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  protected void doSetReadonly(boolean readonly) {}

  public BWidget getContent() { return content; }

  public void setContent(BWidget content)
  {
    this.content = content;
    setChild("content", content);
  }

  public BWbShell getWbShell() { return BWbShell.getWbShell(getShell()); }

  private volatile BObject value;
  private volatile Context cx;
  private volatile boolean modified;
  private volatile boolean readonly;
  private BWidget content;
}
