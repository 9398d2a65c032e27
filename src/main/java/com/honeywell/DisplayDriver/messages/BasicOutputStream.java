package com.honeywell.DisplayDriver.messages;

import com.honeywell.DisplayDriver.constants.MessageConst;

import java.io.ByteArrayOutputStream;

public class BasicOutputStream extends ByteArrayOutputStream implements MessageConst {





    /*
     append the CRC to the data in this buffer.
     NOTE:  this must always be the last thing written to the buffer.
     @param seed an intial value for the CRC calculation.
    */
    public void writeCRC(char seed) {
        // The CRC covers only what was written before this call.
        byte[] data = toByteArray();
        // The CRC goes out high byte first, unlike writeShort. PanoramaResponse runs calcCRC over
        // a frame including these two bytes and expects 0, so this order must match.
        char crc = BasicDeviceMessage.calcCRC(data, seed, data.length);
        //write crc msb first
        writeByte((byte) ((crc >> 8) & 0xFF));
        //write crc lsb next
        writeByte((byte) (crc & 0xFF));
    }



   /*
   Write an integer to the stream in little endian byte format (least significant part of the int first).
   */
    public void writeInt(int i) {
        // Example: 0x12345678 is written as 78 56 34 12.
        writeByte( (byte)(i & 0xff) );
        writeByte( (byte)(i >> 8 & 0xff) );
        writeByte( (byte)(i >> 16 & 0xff) );
        writeByte( (byte)(i >> 24 & 0xff) );
    }


    /*
    Write a short value to the stream in little endian byte format (least significant byte first).
    */
    public void writeShort(short s) {
        writeByte( (byte) (s & 0xff) );
        writeByte( (byte)(s >> 8 & 0xff) );
    }



    /*
    Write a short value to the stream in big endian byte format (most significant byte first).
    */
    public void writeShortBigEndian(short s) {
        // Example: 0x1234 is written as 12 34.
        writeByte((byte)(s >> 8 & 0xff));
        writeByte((byte) (s & 0xff));
    }





    /*
     write a character in little endian byte format.
     */
    public void writeChar(char c) {
        // Same byte order as writeShort; a char is an unsigned 16-bit value.
        writeByte((byte) (c & 0xFF));
        writeByte((byte) (c >> 8 & 0xFF));
    }



    /*
     write a byte to this buffer.
     */
    public void writeByte(byte b) {
        // write(int) keeps only the low 8 bits, so negative bytes go out unchanged.
        write(b);
    }




   /*
   Convert all bytes in this stream to a string that contains
   is hex representation of those bytes.
   */
    public String toAsciiHexString()
    {
        StringBuffer buffer = new StringBuffer();
        // Uses count, not buf.length, because the buffer can hold unused capacity.
        for(int i = 0; i < count; i++)
        {
            // Pads bytes below 0x10, so each byte is always two uppercase hex digits. Example:
            // 0x0A gives "0A".
            if((buf[i] & 0xf0) == 0)
                buffer.append("0");
            buffer.append(Integer.toHexString(buf[i] & 0xff).toUpperCase());
        }

        return buffer.toString();
    }

    /*
   create a new instance.
   */
    public BasicOutputStream() {
         super();
     }


  /*
  create a new instance.
  @param size an initial size for the buffer.  It will automatically expand.
  */
    public BasicOutputStream( int size) {
        super( size );
    }





}
