// Stand-in for the station framework's basic driver comm (com.tridium.basicdriver.comm.Comm): only what this module calls.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BRelTime;

/**
 * A network's link to its line: requests go to the line's output; a receiver thread hands
 * each message the receiver assembles to the request waiting for it.
 */
public abstract class Comm
{
  protected Comm(BDeviceNetwork network, CommReceiver receiver)
  {
    this.network = network;
    this.receiver = receiver;
  }

  /** Sends the request and returns its response, or null when none came in time. */
  public abstract Message transmit(Message message, BRelTime maxReceiveDelay, int responseExpected);

  /** Starts the receiver thread on the line's input; requests are written to out. */
  public synchronized void start(InputStream in, OutputStream out)
  {
    receiver.setInputStream(in);
    this.out = out;
    received = null;
    stopping = false;
    thread = new Thread(this::receiveLoop, "receiver " + network.getName());
    thread.setDaemon(true);
    thread.start();
  }

  /** Ends the receiver thread. */
  public void stop() throws InterruptedException
  {
    Thread t;
    synchronized (this)
    {
      stopping = true;
      t = thread;
      thread = null;
    }
    if (t == null) return;
    t.interrupt();
    t.join();
  }

  protected CommReceiver getReceiver() { return receiver; }
  protected OutputStream getOutputStream() { return out; }

  /** Forgets a message received before the request about to be written. */
  protected synchronized void clearReceived() { received = null; }

  /** The next message the receiver assembles within the time, or null. */
  protected synchronized ReceivedMessage waitForReceived(long millis)
  {
    long end = System.currentTimeMillis() + millis;
    while (received == null)
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      try { wait(left); }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return null;
      }
    }
    ReceivedMessage r = received;
    received = null;
    return r;
  }

  private void receiveLoop()
  {
    while (true)
    {
      ReceivedMessage r;
      try { r = receiver.receive(); }
      catch (Exception e)
      {
        if (!stopping) System.err.println("receiver of " + network.getName() + " ended: " + e);
        return;
      }
      synchronized (this)
      {
        received = r;
        notifyAll();
      }
    }
  }

  private final BDeviceNetwork network;
  private final CommReceiver receiver;
  private volatile OutputStream out;
  private volatile boolean stopping;
  private Thread thread;
  private ReceivedMessage received;
}
