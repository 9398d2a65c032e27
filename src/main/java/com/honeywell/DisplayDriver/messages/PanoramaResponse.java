package com.honeywell.DisplayDriver.messages;

import javax.baja.log.Log;

/*
 * The response to a PanoramaMessage, parsed from the raw received bytes.
 *
 */
public class PanoramaResponse extends BasicDeviceResponse {

    private int messageType;
    private short blockNumber;

 /*
 Return true or false indicating that this response contains an Ack
 */
    public boolean isAck() {
        boolean ret = false;
        // Type 6 is compared after the high bit of byte 5 is masked off. isAck and isData are
        // always opposites.
        if( responseType == L1_ACK ) ret = true;
        return( ret );
    }


/*
Return true or false indicating that this response contains data.
*/
    public boolean isData() {
        boolean ret = false;
        if( responseType != L1_ACK ) ret = true;
        return( ret );
    }


     /*
    Return true or false indicating that this response contains a file block request.
    */
    public boolean isFileBlockRequest() {
        boolean ret = false;
        // The same messageType values for which PanoramaMessage sets header bit 0x10 and sends a
        // block number.
        if( messageType == MSG_SCREEN_BLOCK_REQUEST || messageType == MSG_FILE_BLOCK_REQUEST ) {
            ret = true;
        }
        return( ret );
    }


    /*
   Retrieve the blockNumber field.
   */
    public short getBlockNumber() {
        return( blockNumber );
    }

    /*
  Retrieve the messageType field.
  */
    public int getMessageType() {
        return( messageType );
    }




    /*
    Retrieve the response and payload information from the rx buffer.
    */
    public void readResponse(byte[] resp, int length) {
        //check if response is big enough to hold the minimum response.
        if (length < L1_PACKET_OVERHEAD) {
            // Fewer than 12 bytes cannot hold the 10-byte header plus the 2-byte CRC. Codes set
            // below: 2 too short, 4 length mismatch, 6 bad CRC, 7 wrong device, 3 empty and not an
            // ack, 5 bad payload length.
            exceptionCode = INVALID_RESPONSE;
            return;
        }

        //get length of expected payload
        int packetLen = 0;
        // Low byte first. Example: resp[8]=0x10 and resp[9]=0x00 give 16, so the frame must be 28
        // bytes.
        packetLen = (resp[9] << 8 & 0xFF00) | (resp[8] & 0x00FF);

        //check if packet length is what we expected.  If not return exception.
        if (packetLen + L1_PACKET_OVERHEAD != length) {
            exceptionCode = INCOMPLETE_PACKET;
            return;
        }


        //check the CRC of the entire packet
        //NOTE the "length" param of this method represents the
        //entire packet size including 2 byets of crc at the end.
        int newCrc = BasicDeviceMessage.calcCRC(resp, CRC_SEED, length);
        // Uses the same seed as the sender and includes the trailing CRC bytes, so a correct frame
        // leaves 0.
        if (newCrc != 0) {
            //packet has bad crc
            exceptionCode = CRC_ERROR;
            return;
        }


        //retrieve the expected header information
        deviceAddress = resp[L1_NDX_SRC_ADDR] & 0xFF;
        // The high bit is dropped, so 0x86 also counts as type 6.
        responseType = (byte) (resp[L1_NDX_XFER_TYPE] & 0x7f);
        blockNumber = (short) (resp[7] << 8 & 0xFF00 | resp[6] & 0x00FF);

        //check if response is for correct device
        if (deviceAddress != request.getDevice().getAddress()) {
            // A frame with a valid CRC is still rejected if the address differs.
            exceptionCode = WRONG_DEVICE;
            return;
        }



        //at this point we know we are at least processing the correct packet

        //if response length is zero,  check reponseType
        if (packetLen == 0) {
            // An empty packet is valid only as an ack; data stays null in that case.
            if (responseType == L1_ACK) {
                //if length is zero and response type is 6, we received an ack
                //device received our last packet correctly, but has nothing
                //to send to us,  so just clear its buffer.
                exceptionCode = OK;
            } else {
                //if length is zero and response type is not 6, we have a problem
                exceptionCode = UNEXPECTED_RESPONSE;
            }
            return;
        }


        //Check if packet is expected length
        if (packetLen < L2_HEADER_SIZE) {
            // 1 to 5 bytes cannot hold the payload length and messageType.
            exceptionCode = MISSING_DATA_PACKET;
            return;
        }


        int paramLen = 0;
        //remove junk from beginning of stream
        BasicInputStream dis = new BasicInputStream(resp);
        // Skips the 10 header bytes; the payload length starts at offset 10.
        dis.skip(L1_HEADER_SIZE);
        //fetch the byte length of the data part of the body.
        paramLen = dis.read2ByteValue();
        // messageType is set even when the checks below end with code 5.
        messageType = dis.read4ByteValue();
        //a packet length of 6 holds only the payload length and messageType,
        //so the payload length must be 0.
        if (packetLen == L2_HEADER_SIZE) {
            if (paramLen == 0) {
                exceptionCode = OK;
            } else {
                exceptionCode = MISSING_DATA_PACKET;
            }
            return;
        }

        //the payload must fit inside the packet, after the payload length and messageType.
        if (paramLen < 0 || paramLen > packetLen - L2_HEADER_SIZE) {
            // paramLen comes from a short, so values above 0x7FFF are negative and rejected here.
            // Example: with packetLen 16, paramLen may be 0 to 10. Any bytes after the payload are
            // ignored.
            exceptionCode = MISSING_DATA_PACKET;
            return;
        }

        // data is allocated only on this success path; on every error return it keeps its earlier
        // value.
        exceptionCode = OK;
        //create a data byte array to hold the payload.
        data = new byte[paramLen];
        //remove the data portion
        dis.read(data, 0, paramLen);


        //debug log received data stream
        Log log = request.getDevice().getNetwork().getLog();
        if (log.isTraceOn()) {
            //convert incoming data to a string
            BasicOutputStream buffer = new BasicOutputStream();
            buffer.write(data, 0, paramLen);
            String dataStr = buffer.toAsciiHexString();
            log.trace("data: " + dataStr);
            buffer = null;
            dataStr = null;
        }


        //clean up
        log = null;
        dis = null;
    }




    /*
    Constructor.  Create a new instance.
    @param request the message that this response is associated to.
    */
    public PanoramaResponse(BasicDeviceMessage request) {
        super( request );
    }


}
