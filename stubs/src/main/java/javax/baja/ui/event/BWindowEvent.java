// Stand-in for the station framework's javax.baja.ui.event.BWindowEvent: only what this module calls.
package javax.baja.ui.event;

/** Something that happened to a window, such as the user closing it. */
public class BWindowEvent extends BWidgetEvent
{
}
