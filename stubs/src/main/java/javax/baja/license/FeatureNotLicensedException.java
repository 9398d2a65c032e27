// Stand-in for the station framework's javax.baja.license.FeatureNotLicensedException: only what this module calls.
package javax.baja.license;

public class FeatureNotLicensedException extends RuntimeException
{
  public FeatureNotLicensedException() { super("feature not licensed"); }
}
