// Stand-in for the station framework's javax.baja.naming.SlotPath: only what this module calls.
package javax.baja.naming;

/**
 * Slot names: letters, digits and '_' (not a digit first). Any other character is escaped as
 * $hh below 0x100 and $uhhhh above.
 */
public final class SlotPath
{
  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); ++i)
    {
      char c = s.charAt(i);
      if (isNameChar(c) && !(i == 0 && Character.isDigit(c))) b.append(c);
      else if (c < 0x100) b.append('$').append(String.format("%02x", (int)c));
      else b.append("$u").append(String.format("%04x", (int)c));
    }
    return b.toString();
  }

  public static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); ++i)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 1 < s.length() && s.charAt(i + 1) == 'u' && i + 6 <= s.length())
      {
        b.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
      }
      else if (c == '$' && i + 3 <= s.length())
      {
        b.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
      else b.append(c);
    }
    return b.toString();
  }

  public static boolean isValidName(String s)
  {
    if (s == null || s.isEmpty() || Character.isDigit(s.charAt(0))) return false;
    for (int i = 0; i < s.length(); ++i)
    {
      char c = s.charAt(i);
      if (!isNameChar(c) && !(c == '$' && isEscape(s, i))) return false;
    }
    return true;
  }

  /** Throws when the name is not a valid slot name. */
  public static void verifyValidName(String s)
  {
    if (!isValidName(s)) throw new IllegalNameException(s);
  }

  private static boolean isNameChar(char c) { return c < 0x80 && (Character.isLetterOrDigit(c) || c == '_'); }

  private static boolean isEscape(String s, int i)
  {
    return i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 || i + 1 < s.length() && s.charAt(i + 1) == 'u';
  }

  private SlotPath() {}
}
