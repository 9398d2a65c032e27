package com.honeywell.DisplayDriver.comm;

import com.honeywell.DisplayDriver.BDisplayNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.SerialComm;

import javax.baja.sys.BRelTime;

@SuppressWarnings("serial")
public class PanoramaComm extends SerialComm {
	/* Instance */
	private PanoramaCommReceiver commReceiver;

	/**
	 * Send a message to a network device.
	 * 
	 * @param message
	 *            Message request
	 * @param maxReceiveDelay
	 *            Maximum receive delay, passed on to the base class
	 * @param responseExpected
	 *            Is a response expected?
	 * @return <b>Message</b> - Response to the transmit request.
	 */
	public Message transmit(Message message, BRelTime maxReceiveDelay, int responseExpected) {
		// Clear leftovers of an earlier reply first, so the response to this request is not
		// appended to stale bytes.
		commReceiver.resetReceiveBuffer();

		return super.transmit( message, maxReceiveDelay, responseExpected );

	} // transmit

	/**
	 * Constructor with parameters.
	 * 
	 * @param network
	 *            Parent network object
	 * @param commReceiver
	 *            Receiver for incoming data
	 */
	public PanoramaComm( BDisplayNetwork network, PanoramaCommReceiver commReceiver ) {
		// The base class and this object share one receiver, so transmit() can clear the same
		// buffer the base class reads from.
		super( network, commReceiver );

		this.commReceiver = commReceiver;

	} // Constructor
} // class PanoramaComm
