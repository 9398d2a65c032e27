// Stand-in for the station framework's javax.baja.io.ByteBuffer: only what this module calls.
package javax.baja.io;

import java.util.Arrays;

/** A growing buffer of bytes. */
public class ByteBuffer
{
  public synchronized void writeByte(int b)
  {
    if (length == bytes.length) bytes = Arrays.copyOf(bytes, 2 * length);
    bytes[length++] = (byte)b;
  }

  public synchronized int getLength() { return length; }

  /** A copy of the bytes written since the last reset. */
  public synchronized byte[] getBytes() { return Arrays.copyOf(bytes, length); }

  public synchronized void reset() { length = 0; }

  private byte[] bytes = new byte[64];
  private int length;
}
