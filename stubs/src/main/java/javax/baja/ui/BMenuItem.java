// Stand-in for the station framework's javax.baja.ui.BMenuItem: only what this module calls.
package javax.baja.ui;

/** A menu entry: its text is its command's label; choosing it invokes the command. */
public class BMenuItem extends BWidget
{
  public BMenuItem(Command command) { this.command = command; }

  public String getText() { return command.getLabel(); }

  public Command getCommand() { return command; }

  private final Command command;
}
