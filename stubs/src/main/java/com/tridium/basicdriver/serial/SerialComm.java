// Stand-in for the station framework's basic driver serial comm (com.tridium.basicdriver.serial.SerialComm): only what this module calls.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import javax.baja.sys.BRelTime;

/** The comm of a serial network: one request, then the next message received within the delay. */
public class SerialComm extends Comm
{
  public SerialComm(BSerialNetwork network, CommReceiver receiver) { super(network, receiver); }

  /** Writes the request and returns message.toResponse(the next message received), or null. */
  public Message transmit(Message message, BRelTime maxReceiveDelay, int responseExpected)
  {
    clearReceived();
    getReceiver().initReceiveState(message);
    message.write(getOutputStream());
    if (responseExpected == 0) return null;
    ReceivedMessage received = waitForReceived(maxReceiveDelay.getMillis());
    return received == null ? null : message.toResponse(received);
  }
}
