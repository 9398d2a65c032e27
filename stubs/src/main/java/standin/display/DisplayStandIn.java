// Stand-in for a display on a serial line (a device, not part of the framework or the module): the display's side of shared/PROTOCOL.md.
package standin.display;

import com.honeywell.DisplayDriver.messages.BasicDeviceMessage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import standin.serial.SerialLine;

/**
 * A display with an address and a device-info CSV, attached to a stand-in serial port by name.
 * It answers only frames addressed to it with a correct CRC, and none while silent: a setup
 * request with its CSV, a file START with a request for block 1, each block with a request for
 * the next, END with an ACK (keeping the file under the name END carries), everything else with
 * an ACK or, when one is queued, with the next queued request. It keeps every frame it answered.
 */
public class DisplayStandIn
{
  /** A frame the display received from the station; messageType -1 for a header-only poll. */
  public static final class Frame
  {
    public final int headerType, block, messageType;
    public final byte[] payload;

    Frame(int headerType, int block, int messageType, byte[] payload)
    {
      this.headerType = headerType;
      this.block = block;
      this.messageType = messageType;
      this.payload = payload;
    }
  }

  public DisplayStandIn(int address, String deviceInfo)
  {
    this.address = address;
    this.deviceInfo = deviceInfo;
  }

  /** Starts answering on the device end of the port of that name. */
  public synchronized void attach(String portName)
  {
    SerialLine line = SerialLine.get(portName);
    InputStream in = line.getDeviceIn();
    OutputStream out = line.getDeviceOut();
    thread = new Thread(() -> run(in, out), "display " + address);
    thread.setDaemon(true);
    thread.start();
  }

  /** Stops answering. */
  public void detach() throws InterruptedException
  {
    Thread t;
    synchronized (this)
    {
      t = thread;
      thread = null;
    }
    if (t == null) return;
    t.interrupt();
    t.join();
  }

  /** A silent display neither keeps nor answers anything, as one that went away. */
  public void setSilent(boolean silent) { this.silent = silent; }

  /** Queues a request (ASCII payload) sent as the reply to a later frame instead of an ACK. */
  public synchronized void queueRequest(int messageType, String payload)
  {
    queue.add(frame(5, 0, messageType, payload.getBytes(StandardCharsets.US_ASCII)));
  }

  public synchronized List<Frame> getReceived() { return new ArrayList<>(received); }

  /** The payloads of the data frames of that message type, in order. */
  public synchronized List<byte[]> getPayloads(int messageType)
  {
    List<byte[]> list = new ArrayList<>();
    for (Frame f : received)
      if (f.messageType == messageType) list.add(f.payload);
    return list;
  }

  /** The bytes of the file END named, or null. */
  public synchronized byte[] getFile(String name) { return files.get(name); }

  private void run(InputStream in, OutputStream out)
  {
    try
    {
      while (true)
      {
        byte[] f = readFrame(in);
        if (silent || (f[4] & 0xFF) != address || BasicDeviceMessage.calcCRC(f, (char)0xFEED, f.length) != 0) continue;
        byte[] reply;
        synchronized (this) { reply = answer(f); }
        out.write(reply);
      }
    }
    catch (IOException e)
    {
      // the line was closed or the display detached
    }
  }

  /** Reads up to the next complete frame: three sync bytes, the header, size bytes, the CRC. */
  private static byte[] readFrame(InputStream in) throws IOException
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    while (b.size() < 3)
    {
      int c = in.read();
      if (c == 0xAC) b.write(c);
      else b.reset();
    }
    for (int i = 3; i < 10; ++i) b.write(in.read());
    byte[] h = b.toByteArray();
    int rest = ((h[8] & 0xFF) | (h[9] & 0xFF) << 8) + 2;
    for (int i = 0; i < rest; ++i) b.write(in.read());
    return b.toByteArray();
  }

  private byte[] answer(byte[] f)
  {
    int headerType = f[5] & 0xFF;
    int block = (f[6] & 0xFF) | (f[7] & 0xFF) << 8;
    int messageType = -1;
    byte[] payload = new byte[0];
    if (f.length >= 18)
    {
      int length = (f[10] & 0xFF) | (f[11] & 0xFF) << 8;
      messageType = (f[12] & 0xFF) | (f[13] & 0xFF) << 8 | (f[14] & 0xFF) << 16 | (f[15] & 0xFF) << 24;
      payload = Arrays.copyOfRange(f, 16, 16 + length);
    }
    received.add(new Frame(headerType, block, messageType, payload));
    switch (messageType)
    {
      case 0xF0:
        return frame(5, 0, 0xF0, deviceInfo.getBytes(StandardCharsets.US_ASCII));
      case 0x20:
      case 0x30:
        blocks.clear();
        return frame(5, 1, messageType + 2, new byte[0]);
      case 0x22:
      case 0x32:
        blocks.put(block, payload);
        return frame(5, block + 1, messageType, new byte[0]);
      case 0x21:
      case 0x31:
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] b : blocks.values()) file.write(b, 0, b.length);
        files.put(new String(payload, StandardCharsets.UTF_16LE), file.toByteArray());
        blocks.clear();
        return frame(6, 0, -1, null);
      case 0x2F:
      case 0x3F:
        blocks.clear();
        return frame(6, 0, -1, null);
      default:
        return queue.isEmpty() ? frame(6, 0, -1, null) : queue.poll();
    }
  }

  /** A frame from this display: header only when payload is null (an ACK), else a data frame. */
  private byte[] frame(int headerType, int block, int messageType, byte[] payload)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    int size = payload == null ? 0 : 6 + payload.length;
    b.write(0xAC);
    b.write(0xAC);
    b.write(0xAC);
    b.write(address);
    b.write(0);
    b.write(headerType);
    b.write(block);
    b.write(block >> 8);
    b.write(size);
    b.write(size >> 8);
    if (payload != null)
    {
      b.write(payload.length);
      b.write(payload.length >> 8);
      for (int i = 0; i < 4; ++i) b.write(messageType >> (8 * i));
      b.write(payload, 0, payload.length);
    }
    byte[] bytes = b.toByteArray();
    char crc = BasicDeviceMessage.calcCRC(bytes, (char)0xFEED, bytes.length);
    b.write(crc >> 8);
    b.write(crc);
    return b.toByteArray();
  }

  private final int address;
  private final String deviceInfo;
  private volatile boolean silent;
  private Thread thread;
  private final List<Frame> received = new ArrayList<>();
  private final ArrayDeque<byte[]> queue = new ArrayDeque<>();
  private final TreeMap<Integer, byte[]> blocks = new TreeMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
}
