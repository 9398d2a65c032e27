// Stand-in for the station framework's javax.baja.util.TextUtil: only what this module calls.
package javax.baja.util;

public final class TextUtil
{
  /** The class name without its package. */
  public static String getClassName(Class<?> cls)
  {
    String n = cls.getName();
    return n.substring(n.lastIndexOf('.') + 1);
  }

  /** The value of a hex digit, or -1. */
  public static int hexCharToInt(char c) { return Character.digit(c, 16); }

  private TextUtil() {}
}
