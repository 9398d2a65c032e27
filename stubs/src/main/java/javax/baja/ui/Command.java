// Stand-in for the station framework's javax.baja.ui.Command: only what this module calls.
package javax.baja.ui;

/**
 * Something a user can do from a button or menu item. invoke() runs doInvoke(); a failure is
 * shown in an error dialog, as the tool does.
 */
public abstract class Command
{
  public Command(BWidget owner, String label)
  {
    this.owner = owner;
    this.label = label;
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public CommandArtifact invoke()
  {
    try
    {
      return doInvoke();
    }
    catch (Exception e)
    {
      BDialog.error(owner, String.valueOf(e.getMessage()), e);
      return null;
    }
  }

  public abstract CommandArtifact doInvoke() throws Exception;

  private final BWidget owner;
  private final String label;
  private volatile boolean enabled = true;
}
