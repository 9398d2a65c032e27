// Stand-in for the station framework's javax.baja.ui.BWidgetShell: only what this module calls.
package javax.baja.ui;

/** A top-level widget of the tool that other widgets sit in. */
public interface BWidgetShell
{
}
