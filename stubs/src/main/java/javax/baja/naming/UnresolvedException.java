// Stand-in for the station framework's javax.baja.naming.UnresolvedException: what an ord that finds nothing throws.
package javax.baja.naming;

public class UnresolvedException extends RuntimeException
{
  public UnresolvedException(String ord) { super(ord); }
}
