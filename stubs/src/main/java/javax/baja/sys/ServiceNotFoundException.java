// Stand-in for the station framework's javax.baja.sys.ServiceNotFoundException: what Sys.getService throws.
package javax.baja.sys;

public class ServiceNotFoundException extends RuntimeException
{
  public ServiceNotFoundException(String type) { super(type); }
}
