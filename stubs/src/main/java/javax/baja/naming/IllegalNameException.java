// Stand-in for the station framework's javax.baja.naming.IllegalNameException: what SlotPath.verifyValidName throws.
package javax.baja.naming;

public class IllegalNameException extends RuntimeException
{
  public IllegalNameException(String name) { super("Illegal name \"" + name + "\""); }
}
