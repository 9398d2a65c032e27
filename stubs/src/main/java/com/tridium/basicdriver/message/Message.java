// Stand-in for the station framework's basic driver message (com.tridium.basicdriver.message.Message): only what this module calls.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

/** A request sent over a comm, or (as a ReceivedMessage) what came back. */
public abstract class Message
{
  /** Writes the message's bytes; a message that is only received writes none. */
  public void write(OutputStream out) {}

  /** The response to this request made from what was received: by default that message itself. */
  public Message toResponse(ReceivedMessage received) { return received; }

  public boolean getResponseExpected() { return true; }
}
