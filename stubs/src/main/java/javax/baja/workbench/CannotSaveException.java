// Stand-in for the station framework's javax.baja.workbench.CannotSaveException: only what this module calls.
package javax.baja.workbench;

/** An editor refuses to save what the user entered; the message says why. */
public class CannotSaveException extends Exception
{
  public CannotSaveException(String message) { super(message); }
}
