package com.honeywell.DisplayDriver.messages;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.util.TextUtil;

/*
 * A base class for the device response messages.
 *
 */
public class BasicDeviceResponse extends ReceivedMessage implements MessageConst {
    //the request message from which this response came
    protected BasicDeviceMessage request;
    //the address of the device that sent the response
    protected int deviceAddress;
    //the function code returned by the response (if none, the response is 0)
    protected byte responseType;
    //the data returned by the response
    protected byte data[];
    //exception code.  0 if no error has occured in the reception of the message
    protected int exceptionCode;


    /*
     Return true or false indicating that this response contains an Ack
     */
    public boolean isAck() {
        // The base class never reports an ack, data or a file block request; subclasses override
        // these three.
        return( false );
    }


     /*
     Return true or false indicating that this response contains data.
     */
    public boolean isData() {
        return( false );
    }


    /*
    Return true or false indicating that this response contains a file block request.
    */
    public boolean isFileBlockRequest() {
        return (false);
    }



    /*
    Retrieve responseType
    */
    public byte getResponseType() {
        return responseType;
    }

    /*
    Assign responseType
    */
    public void setResponseType( byte responseType ) {
        this.responseType = responseType;
    }


    /*
    Retrieve data byte array.
    */
    public byte[] getData() {
        return( data );
    }




   /*
   Return length of data byte array.
   */
    public int length() {
        // Needs data to be filled in first, since the constructor leaves it null.
        return( data.length );
    }



    /*
    Indicates whether this response resulted in an error or not.
    @return true if an error occured.
    */
    public boolean isError() {
        boolean ret = false;
        // Any nonzero code counts as an error, whatever its value.
        if (exceptionCode != 0) ret = true;
        return ret;
    }


    /*
    Returns an error code that coresponds to an exceptioncode enumeration.
    @return exception code.  0 if no error occured.
    */
    public int getExceptionCode() {
        return exceptionCode;
    }

    /*
    Assign latest exception.
    */
    public void setExceptionCode( int exceptionCode ) {
        this.exceptionCode = exceptionCode;
    }




    /*
   check if 1 particular bit of a byte is set.
   @param index the location to test
   @param n an integer with 1 bit set.
   @return true if that bit is set.
   */
    public boolean isBitSet(int index, byte n) {
        boolean ret = false;
        // An index outside data gives false here and in isBitClear, so the two are not opposites
        // for such an index.
        if (index >= 0 && index < data.length) {
            // If n holds several bits, this is true only when all of them are set.
            if ((data[index] & n) == n) ret = true;
        }
        return (ret);
    }


    /*
    check if 1 particular bit of a byte is clear.
    @param index the location to test
    @param n an integer with 1 bit set.
    @return true if that bit is clear.
    */
    public boolean isBitClear(int index, byte n) {
        boolean ret = false;
        if (index >= 0 && index < data.length) {
            // If n holds several bits, this is true when at least one of them is clear.
            if ((data[index] & n) != n) ret = true;
        }
        return (ret);
    }


    public byte getByteValue(int index) {
        byte ret = 0;
        // An out-of-range index reads as 0, the same as a stored zero byte.
        if (index >= 0 && index < data.length) {
            ret = data[index];
        }
        return (ret);
    }


    /*
     a byte has values from -128 to 127.
     This method will return the value of the byte as if it had a range
     of 0 to 255.
     */
    public char getUnsignedByteValue(int index) {
        char ret = 0;
        if (index >= 0 && index < data.length) {
            // The cast to char sign-extends, and the mask removes that. Example: byte -1 becomes
            // 0xFFFF, then 255.
            ret = (char) (((char) data[index]) & 0x00FF);
        }
        return (ret);
    }


       /*
    @param index an index position to start looking for 2 bytes.
    @return a short equal to (byte[index+1] << 8) | (byte[index])
    */
    public short get2ByteValue(int index) {
        short ret = 0;
        // Both index and index+1 must be inside data, otherwise 0 is returned. Example: {0x34,
        // 0x12} at index 0 gives 0x1234.
        if (index >= 0 && index + 1 < data.length) {
            ret = (short) ((data[index+1] << 8 & 0xFF00) | (data[index] & 0x00FF));
        }
        return (ret);
    }

   /*
   Read a short stored in big endian order.
   @return a short equal to (byte[index] << 8) | (byte[index+1])
   */
    public short get2ByteValueBigEndian(int index) {
        short ret = 0;
        if (index >= 0 && index + 1 < data.length) {
            // Example: {0x12, 0x34} at index 0 gives 0x1234. Values above 0x7FFF come back
            // negative.
            ret = (short) ((data[index] << 8 & 0xFF00) | (data[index + 1] & 0x00FF));
        }
        return (ret);
    }







    /*
    @param index an index position of the low byte.
    @return a unsigned short equal to (byte[index+1] << 8) | (byte[index])
    */
    public char getUnsigned2ByteValue(int index) {
        char ret = 0;
        if (index >= 0 && index + 1 < data.length) {
            // Same low-byte-first order as get2ByteValue, but as a char, so bytes FF FF read as
            // 65535 rather than -1.
            ret = (char) ((((char) data[index + 1]) << 8 & 0xFF00) | (((char)data[index]) & 0x00FF));
        }
        return (ret);
    }



    /*
   Create an output String representing the data that appears in this response
   */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\ndeviceAddress = " + deviceAddress);
        buffer.append("\nresponseType  = " + responseType);
        buffer.append("\nexceptionCode = " + exceptionCode);
        return (buffer.toString());
    }





    public String toDebugString() {
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtil.getClassName(this.getClass()));
        sb.append("  devAddr= " + deviceAddress);
        sb.append("  responseType= " + responseType);
        sb.append("  exceptionCode= " + exceptionCode);
        return sb.toString();
    }



   /*
   Constructor.  Create a new instance.
   @param request the message that this response is associated to.
   */
    public BasicDeviceResponse(BasicDeviceMessage request) {
        this.request = request;
        // data stays null until a subclass parses a payload into it.
        data = null;
    }



}
