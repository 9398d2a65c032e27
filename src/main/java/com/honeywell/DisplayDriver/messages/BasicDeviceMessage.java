package com.honeywell.DisplayDriver.messages;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.device.BPollableDevice;
import com.tridium.basicdriver.message.Message;

import javax.baja.util.TextUtil;

/*
 * This is a base class for a DeviceMessage based on the basicdriver framework.
 *
 */
public abstract class BasicDeviceMessage extends Message implements MessageConst {
    //the device that this message is associated to
    private BPollableDevice device;
    private int commandCode;





    public BPollableDevice getDevice() {
        return device;
    }

    public int getCommandCode() {
        return commandCode;
    }

    public void setCommandCode( int commandCode ) {
        this.commandCode = commandCode;
    }



        /*
    Calculates a CRC of the passed data stream.
    */
    public static char calcCRC(byte data[], char seed, int len) {
        // The 16-bit seed is split into a running high and low byte. Only the first len bytes of
        // data are used, and with len 0 the seed comes back unchanged.
        char crcHi = (char) ((seed >> 8) & 0xFF);
        char crcLo = (char) (seed & 0xFF);

        char tableIndex;

        for (int i = 0; i < len; i++) {
            // Masking with 0xFF keeps the table index in 0..255 even when data[i] is a negative
            // byte.
            tableIndex = (char) ((crcHi ^ data[i]) & 0xFF);
            crcHi = (char) (crcLo ^ ((CRC16_TABLE[tableIndex] >> 8) & 0xFF));
            crcLo = (char) (CRC16_TABLE[tableIndex] & 0xFF);
        }
        return (char) ((crcHi << 8) & 0xFF00 | (crcLo & 0xFF));
    }


    public String toDebugString() {
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtil.getClassName(this.getClass()));
        sb.append("  devAddr= " + device.getAddress());
        sb.append("  commCode= " + commandCode);
        return sb.toString();
    }






   /*
    Create a new instance.
    */
    public BasicDeviceMessage( BPollableDevice device ) {
        this.device = device;
        // Every new message starts on command code 1 until a subclass picks another.
        commandCode = CMD_SHORT_BLOCK;
    }


}
