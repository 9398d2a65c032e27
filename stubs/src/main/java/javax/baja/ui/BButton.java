// Stand-in for the station framework's javax.baja.ui.BButton: only what this module calls.
package javax.baja.ui;

/** A button that invokes its command. */
public class BButton extends BWidget
{
  public BButton(Command command) {}
}
