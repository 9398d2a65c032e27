// Stand-in for the station framework's javax.baja.util.ByteArrayUtil: only what this module calls.
package javax.baja.util;

public final class ByteArrayUtil
{
  /** Two lower-case hex digits a byte, separated by spaces. */
  public static String toHexString(byte[] b, int offset, int length)
  {
    StringBuilder s = new StringBuilder();
    for (int i = offset; i < offset + length; ++i)
    {
      if (i > offset) s.append(' ');
      s.append(String.format("%02x", b[i] & 0xFF));
    }
    return s.toString();
  }

  private ByteArrayUtil() {}
}
