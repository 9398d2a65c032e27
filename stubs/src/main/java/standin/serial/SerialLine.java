// Stand-in for the station's serial ports: in-JVM lines by port name, the stand-in's own (the module never names it).
package standin.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A serial line inside the JVM, found by its port name: the station's end and the devices' ends,
 * each an input stream and an output stream to the other end. Like a bus, every device's input
 * gets all the station sends, and all devices write to the station. A read on a device's end blocks
 * until a byte arrives; one on the station's end blocks until a byte arrives or RECEIVE_TIMEOUT
 * ms of silence pass, and then returns -1, as a serial port's receive timeout does. Closing the
 * line makes blocked and later reads on both ends throw.
 */
public final class SerialLine
{
  /** The open line of that name, made on first use. */
  public static synchronized SerialLine get(String portName)
  {
    return lines.computeIfAbsent(portName, n -> new SerialLine());
  }

  public InputStream getStationIn() { return toStation; }
  public OutputStream getStationOut() { return toDevices; }

  /** A new device end: from now on it receives what the station sends. */
  public InputStream getDeviceIn()
  {
    Pipe in = new Pipe(0);
    devices.add(in);
    return in;
  }

  public OutputStream getDeviceOut() { return toStation.out; }

  /** Closes both directions; a later get() of the name makes a new line. */
  public void close()
  {
    synchronized (SerialLine.class) { lines.values().remove(this); }
    toStation.close();
    for (Pipe p : devices) p.close();
  }

  /** Milliseconds of silence after which a read on the station's end returns -1. */
  private static final int RECEIVE_TIMEOUT = 100;

  private SerialLine() {}

  /** One direction of the line. */
  private static final class Pipe extends InputStream
  {
    Pipe(long timeout) { this.timeout = timeout; }

    public synchronized int read() throws IOException
    {
      long end = System.currentTimeMillis() + timeout;
      while (bytes.isEmpty() && !closed)
      {
        long left = timeout == 0 ? 0 : end - System.currentTimeMillis();
        if (timeout != 0 && left <= 0) return -1;
        try { wait(left); }
        catch (InterruptedException e) { throw new InterruptedIOException(); }
      }
      if (closed) throw new IOException("serial line closed");
      return bytes.poll() & 0xFF;
    }

    synchronized void put(byte[] b, int off, int len)
    {
      if (closed) return;
      for (int i = off; i < off + len; ++i) bytes.add(b[i]);
      notifyAll();
    }

    public synchronized void close()
    {
      closed = true;
      notifyAll();
    }

    final OutputStream out = new OutputStream()
    {
      public void write(int b) { put(new byte[] { (byte)b }, 0, 1); }
      public void write(byte[] b, int off, int len) { put(b, off, len); }
    };

    private final long timeout;
    private final ArrayDeque<Byte> bytes = new ArrayDeque<>();
    private boolean closed;
  }

  private static final Map<String, SerialLine> lines = new HashMap<>();
  private final Pipe toStation = new Pipe(RECEIVE_TIMEOUT);
  private final List<Pipe> devices = new CopyOnWriteArrayList<>();
  private final OutputStream toDevices = new OutputStream()
  {
    public void write(int b) { write(new byte[] { (byte)b }, 0, 1); }
    public void write(byte[] b, int off, int len) { for (Pipe p : devices) p.put(b, off, len); }
  };
}
