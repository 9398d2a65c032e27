// Stand-in for the station framework's javax.baja.ui.BSeparator: only what this module calls.
package javax.baja.ui;

/** A separator line between menu items. */
public class BSeparator extends BWidget
{
}
