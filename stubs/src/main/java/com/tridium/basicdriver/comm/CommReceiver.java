// Stand-in for the station framework's basic driver receiver (com.tridium.basicdriver.comm.CommReceiver): only what this module calls.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import java.io.InputStream;

/** Assembles messages from the line; the comm's receiver thread calls receive() again and again. */
public abstract class CommReceiver
{
  /** Called before a request is written. */
  public abstract void initReceiveState(Message message);

  /** The next message from the line; blocks until one is complete. */
  protected abstract ReceivedMessage receive() throws Exception;

  /** The line's input; a read blocks until a byte arrives and throws once the line is closed. */
  public InputStream getInputStream() { return in; }

  void setInputStream(InputStream in) { this.in = in; }

  private volatile InputStream in;
}
