// Stand-in for the station framework's javax.baja.ui.event.BKeyEvent: only what this module calls.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

/** A key pressed on a widget. */
public class BKeyEvent extends BWidgetEvent
{
  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode, char keyChar)
  {
    super(id, widget);
  }
}
