// Stand-in for the station framework's javax.baja.util.BUuid: only what this module calls.
package javax.baja.util;

import java.util.UUID;
import javax.baja.sys.BSimple;

/** A universally unique id. */
public final class BUuid extends BSimple implements Comparable<Object>
{
  public static final BUuid DEFAULT = new BUuid(new UUID(0L, 0L));

  /** A new random id. */
  public static BUuid make() { return new BUuid(UUID.randomUUID()); }

  /** The id of the given text, as encodeToString writes it. */
  public static BUuid make(String s) { return new BUuid(UUID.fromString(s)); }

  public int compareTo(Object o) { return uuid.compareTo(((BUuid)o).uuid); }

  public String encodeToString() { return uuid.toString(); }
  public boolean equals(Object o) { return o instanceof BUuid && ((BUuid)o).uuid.equals(uuid); }
  public int hashCode() { return uuid.hashCode(); }

  private BUuid(UUID uuid) { this.uuid = uuid; }
  private final UUID uuid;
}
