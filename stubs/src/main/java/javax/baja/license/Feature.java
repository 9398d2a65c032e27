// Stand-in for the station framework's javax.baja.license.Feature: only what this module calls.
package javax.baja.license;

/** A licensed feature; the stand-in licence manager never hands one out. */
public final class Feature
{
  private Feature(String name, boolean expired)
  {
    this.name = name;
    this.expired = expired;
  }

  public String getFeatureName() { return name; }
  public boolean isExpired() { return expired; }

  private final String name;
  private final boolean expired;
}
