package com.honeywell.DisplayDriver.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.util.ByteArrayUtil;

/*
 * This is a response class for a DeviceMessage based on the basicdriver framework.
 * It simply stores the raw bytes added to the rx buffer for the network.
 * The DeviceMessage will convert the raw response into a usable form.
 */
public class RawResponse  extends ReceivedMessage {
    private byte[] data;
    private int len;


    public byte[] getBytes() { return data; }
    public void setBytes(byte[] bytes) { data = bytes; }
    public int getLength() { return len; }
    public void setLength( int length ) { len = length; }


    public String toDebugString()
    {
        // Dumps only the first len bytes; the array can be longer than the frame.
        return ByteArrayUtil.toHexString( data, 0, len );
    }

    public RawResponse( byte[] data, int len )
    {
        // The array is stored without copying, so later writes to it show up here.
        this.data = data;
        this.len = len;
    }


}
