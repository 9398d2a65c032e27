// Stand-in for the station framework's javax.baja.ui.event.BWidgetEvent: only what this module calls.
package javax.baja.ui.event;

import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;

/** Something that happened to a widget; topics carry it to the actions linked from them. */
public class BWidgetEvent extends BValue
{
  public BWidgetEvent() { this(0, null); }

  public BWidgetEvent(int id, BWidget widget) { this.widget = widget; }

  public BWidget getWidget() { return widget; }

  private final BWidget widget;
}
