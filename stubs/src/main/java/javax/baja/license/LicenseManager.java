// Stand-in for the station framework's licence manager: it holds no feature, ever.
package javax.baja.license;

public final class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();

  /** Always empty: no feature is licensed on this stand-in. */
  public Feature[] getFeatures() { return new Feature[0]; }

  private LicenseManager() {}
}
