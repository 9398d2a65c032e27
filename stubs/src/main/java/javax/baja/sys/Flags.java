// Stand-in for the station framework's javax.baja.sys.Flags: only what this module calls.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY  = 0x0001;
  public static final int TRANSIENT = 0x0002;
  public static final int HIDDEN    = 0x0004;
  public static final int OPERATOR  = 0x0020;

  /** One letter a flag bit set, from bit 0 up: r readonly, t transient, h hidden, s summary, a (0x10), o operator. */
  public static String encodeToString(int flags)
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < LETTERS.length(); ++i)
      if ((flags & (1 << i)) != 0) s.append(LETTERS.charAt(i));
    return s.toString();
  }

  private static final String LETTERS = "rthsao";

  private Flags() {}
}
