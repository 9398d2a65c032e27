package com.honeywell.DisplayDriver.comm;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.messages.RawResponse;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.io.ByteBuffer;

@SuppressWarnings("serial")
public class PanoramaCommReceiver extends CommReceiver implements MessageConst {
	/* Constants */
	private static final int RCV_SYNC1  = 0;
	private static final int RCV_SYNC2  = 1;
	private static final int RCV_SYNC3  = 2;
	private static final int RCV_HEADER = 3;
	private static final int RCV_DATA   = 4;

	/* Instance */
	private ByteBuffer	  rcvBuffer;
	private RawResponse rcvMessage;

	/**
	 * Initializes the receive state.
	 * 
	 * @param message
	 *            Message request
	 */
	public void initReceiveState( Message message ) {
		resetReceiveBuffer();

	} // initReceiveState

	/**
	 * Resets the receive buffer.
	 */
	public synchronized void resetReceiveBuffer() {
		rcvBuffer.reset();

	} // resetReceiveBuffer

	/**
	 * Receive message from network.
	 * 
	 * @return <b>ReceivedMessage</b> received from the network.
	 */
	protected ReceivedMessage receive() throws Exception {
		// Blocks until a call to panoramaReceive() has stored at least one byte; end-of-stream
		// reads (-1) are skipped and the read is tried again.
		boolean msgReceived = false;
		
		do {
			int rcvData = getInputStream().read();
			if (rcvData != -1) {
				panoramaReceive(rcvData);
		
				if (rcvBuffer.getLength() > 0) {
					// One RawResponse is created once and then refilled for every later frame, so
					// callers get the same object back each time.
					if (rcvMessage == null) {
						rcvMessage = new RawResponse( rcvBuffer.getBytes(), rcvBuffer.getLength() );
		
					} else {
						rcvMessage.setBytes( rcvBuffer.getBytes() );
						rcvMessage.setLength( rcvBuffer.getLength() );
					}
		
					// Cleared after copying, so the next frame starts from an empty buffer.
					resetReceiveBuffer();
		
					msgReceived = true;
				}
			}
		} while (!msgReceived);

		return rcvMessage;

	} // receive

	/**
	 * Receive message fragment from the network.
	 * 
	 * @param rcvData
	 *            Data buffer
	 */
	protected void panoramaReceive( int rcvData ) throws Exception {
		// The state starts at the first sync byte on every call; no parse state is kept between
		// calls.
		int  rcvState = RCV_SYNC1;
		int  msgLength = 0;
		byte rcvByte;
		boolean iamfinished = false;

		// Keeps only the low 8 bits, so writeByte() and the byte casts below see values 0 to 255.
		rcvData &= 0xFF;
		
		do {
			switch (rcvState) {
				case RCV_SYNC1:
					rcvByte = (byte)rcvData;

					// rcvByte is a signed byte, so the sync value is compared in its byte form
					// (L1_SYNC). All three sync bytes must equal it; the sync bytes before a mismatch
					// are dropped.
					if (rcvByte != L1_SYNC) {
						iamfinished = true;

						break;
					}

					rcvBuffer.writeByte( rcvData );
					rcvState = RCV_SYNC2;
					break;

				case RCV_SYNC2:
					rcvByte = (byte)rcvData;

					if (rcvByte != L1_SYNC) {
						iamfinished = true;
						resetReceiveBuffer();

						break;
					}

					rcvBuffer.writeByte( rcvData );
					rcvState = RCV_SYNC3;
					break;

				case RCV_SYNC3:
					rcvByte = (byte)rcvData;

					if (rcvByte != L1_SYNC) {
						iamfinished = true;
						resetReceiveBuffer();

						break;
					}

					rcvBuffer.writeByte( rcvData );
					rcvState = RCV_HEADER;
					break;

				case RCV_HEADER:
					rcvBuffer.writeByte( rcvData );

					// Header complete: data length is held in bytes 8 (low) and 9 (high)
					if (rcvBuffer.getLength() == L1_HEADER_SIZE) {
						byte[] buffer = rcvBuffer.getBytes();
						msgLength = ((buffer[9] << 8) & 0xFF00) | ((buffer[8]) & 0x00FF);

						// Data lengths above 1030 end the parse here, without going on to the data
						// state, and the header is dropped.
						if (msgLength > L1_DATA_MAX_SIZE) {
							iamfinished = true;
							resetReceiveBuffer();

							break;
						}

						// Total frame size is the data length plus 12. With 528 data bytes, the
						// frame ends once the buffer holds 540 bytes.
						msgLength += L1_PACKET_OVERHEAD;
						rcvState = RCV_DATA;
					}
					break;

				case RCV_DATA:
					rcvBuffer.writeByte( rcvData );

					if (rcvBuffer.getLength() >= msgLength) {
						iamfinished = true;
					}
					break;

				default:
					iamfinished = true;
			}

			if (!iamfinished)
			{
				// Reads continue inside this call until the frame ends, it is cut short, or the
				// stream returns -1.
				rcvData = getInputStream().read();
				if (rcvData == -1) {
					iamfinished = true;
				}
			}
		} while (!iamfinished);

	} // panoramaReceive

	private final void initFields() {
		rcvBuffer  = new ByteBuffer();
		rcvMessage = null;
	}

	/**
	 * Constructor.
	 */
	public PanoramaCommReceiver() {
		initFields();
	} // Constructor
} // class PanoramaCommReceiver
