package com.honeywell.DisplayDriver.constants;

public interface MessageConst 
{

  // Bit-resolution masks	
  	byte BIT0 = (byte) 0x01;
  	byte BIT1 = (byte) 0x02;
  	byte BIT2 = (byte) 0x04;
  	byte BIT3 = (byte) 0x08;
  	byte BIT4 = (byte) 0x10;
  	byte BIT5 = (byte) 0x20;
  	byte BIT6 = (byte) 0x40;
  	/**
  	 * 0x80 does not fit a signed byte, so BIT7 is -128. It sign-extends when widened to int, so
  	 * mask with 0xFF before comparing with int values.
  	 */
  	byte BIT7 = (byte) 0x80;
  	/**
  	 * Bits 8..15 are typed char, an unsigned 16-bit type, so BIT15 stays positive as 0x8000.
  	 */
  	char BIT8 = (char) 0x0100;
  	char BIT9 = (char) 0x0200;
  	char BIT10 = (char) 0x0400;
  	char BIT11 = (char) 0x0800;
  	char BIT12 = (char) 0x1000;
  	char BIT13 = (char) 0x2000;
  	char BIT14 = (char) 0x4000;
  	char BIT15 = (char) 0x8000;

  	/**
  	 * The index equals the bit number: BITMASK_0to7[3] == 0x04.
  	 */
  	byte[] BITMASK_0to7 = {BIT0, BIT1, BIT2, BIT3, BIT4, BIT5, BIT6, BIT7};
  	byte[] BITMASK_1to8  = initBitmask1to8();
  	
  	/**
  	 * The table is one-based. Element n has bit n-1 set, so BITMASK_1to8[3] == 0x04, and element 0
  	 * stays 0.
  	 */
  	static byte[] initBitmask1to8()
	{
 		byte[] bitmask = new byte[9];
 		// index 0 is not used
 		bitmask[1] = BIT0;
 		bitmask[2] = BIT1;
 		bitmask[3] = BIT2;
 		bitmask[4] = BIT3;
 		bitmask[5] = BIT4;
 		bitmask[6] = BIT5;
 		bitmask[7] = BIT6;
 		bitmask[8] = BIT7;
		
		return bitmask;
	}  //  initBitmask1to8()

  //  Status constants
  	int OK = 0;
  	/**
  	 * {@link #OK} :           no error.
  	 * <p>
  	 * {@link #DEVICE_TIME_OUT} :   device has not responded
  	 * <p>
  	 * {@link #INVALID_RESPONSE}:   problem with message from device (CRC or protocol error)
  	 * <p>
  	 * {@link #UNEXPECTED_RESPONSE}:  device responded with unexpected command  
  	 * <p>
  	 * {@link #CRC_ERROR}:          CRC indicated a corrupted packet
  	 * <p>
  	 * {@link #INCOMPLETE_PACKET}:  not enough data to make a full packet
  	 * <p>
  	 * {@link #MISSING_DATA_PACKET}: apparently there was no data - e.g. response packet size = 0.
  	 * <p>                      
  	 * {@link #WRONG_DEVICE}:        Address field of packet doesn't match 
  	 * <p>
  	 * {@link #WRONG_DEVICE_TYPE}:   involves check of deviceType in DeviceInfoResponse
  	 * <p>
  	 * {@link #ACKNOWLEDGE}          Command successfully received and processed.
  	 * <p>
  	 * {@link #NEGATIVE_ACKNOWLEDGE} Command implemented but couldn't be processed.
  	 * <p>
  	 * {@link #ILLEGAL_COMMAND}      Device could not perform requested action.
  	 * <p>
  	 * {@link #ILLEGAL_DATA_VALUE}:   Data suggests that device could not perform operation.
  	 */
  	int DEVICE_TIME_OUT = 1;
  	int INVALID_RESPONSE = 2;
  	int UNEXPECTED_RESPONSE = 3;
  	int INCOMPLETE_PACKET = 4;
  	int MISSING_DATA_PACKET = 5;
  	int CRC_ERROR = 6;
  	int WRONG_DEVICE = 7;
  	int WRONG_DEVICE_TYPE = 8;
  	int ACKNOWLEDGE = 9;
  	int NEGATIVE_ACKNOWLEDGE = 10;
  	int ILLEGAL_COMMAND = 11;
  	int ILLEGAL_DATA_VALUE = 12;

    /**
     * Negative codes sit outside the 0..12 range of the protocol status codes.
     */
    int OK_NOT_ACTIVE = -2;                 //no error, but not in a logged-on state
  	int UNKNOWN = - 3;
  	
  // ClientState equates
  	int CS_NOTHING_PENDING = - 1;
    /**
     * {@link #CS_NOTHING_PENDING} : -1  no download operation in progress
     * <p>
     * {@link #CS_SHORT_BLOCK} = 0
     * <p>
     * {@link #CS_START_DOWNLOAD}  = 1
     * <p>
     * {@link #CS_END_DOWNLOAD} = 2
     * <p>
     * {@link #CS_CANCEL_DOWNLOAD} = 3
     * <p> 
     * {@link #CS_TRANSFER_LAYOUT} = 5
     * <p> 
     * {@link #CS_TRANSFER_IMAGES}  = 6
     * <p>  
     * {@link #CS_DOWNLOAD_ACCESS_CODES} = 7
     * <p> 
     * {@link #CS_DOWNLOAD_TIMESTAMP} = 8
     * <p> 
     * {@link #CS_XMIT_TIMESTAMP} = 18
     * <p>  
     * {@link #CS_XMIT_LOGON_RESPONSE} = 20
     * <p>  
     * {@link #CS_START_UPGRADE} = 31
     * <p>  
     * {@link #CS_END_UPGRADE} = 32
     * <p>  
     * {@link #CS_CANCEL_UPGRADE} = 33
     * <p>  
     * 
     */
  	int CS_SHORT_BLOCK = 0;
	/**
	 * The client-state numbers differ from the command codes for the same operation
	 * (CS_START_DOWNLOAD 1 versus CMD_START_DOWNLOAD 2), so the two sets must not be mixed.
	 */
	int CS_START_DOWNLOAD = 1;
	int CS_END_DOWNLOAD = 2;
	int CS_CANCEL_DOWNLOAD = 3;
	int CS_TRANSFER_LAYOUT = 5;
	int CS_TRANSFER_IMAGES = 6;
	int CS_DOWNLOAD_ACCESS_CODES = 7;
	int CS_DOWNLOAD_TIMESTAMP = 8;
	int CS_XMIT_TIMESTAMP = 18;
	int CS_XMIT_LOGON_RESPONSE = 20;
	int CS_START_UPGRADE = 31;
	int CS_END_UPGRADE = 32;
	int CS_CANCEL_UPGRADE = 33;
	int CS_TRANSFER_APPS = 35;


  // Message CommandCodes
	int CMD_SHORT_BLOCK = 1;
	int CMD_START_DOWNLOAD = 2;
	int CMD_END_DOWNLOAD = 3;
	int CMD_CANCEL_DOWNLOAD = 4;
	int CMD_TRANSFER_LAYOUT = 5;
	int CMD_TRANSFER_FILE = 6;
	int CMD_XFER_ACCESS_CODES = 7;
	int CMD_UPDATE_CLOCK = 8;
	int CMD_REFRESH_DATA = 10;
	int CMD_XMIT_ALARMS = 11;
	int CMD_REQUEST_SETUP_INFO = 12;
	int CMD_LOGON_STATUS = 19;
	int CMD_START_UPGRADE = 20;
	int CMD_END_UPGRADE = 21;
	int CMD_CANCEL_UPGRADE = 22;                      
	int CMD_TRANSFER_APP = 23;
  
  //TransportLayer packet constants
  
  	char CRC_SEED = (char) 0xfeed;
  	
    int DATA_PACKET_SIZE = 1024;
    
    int  L2_HEADER_SIZE      = 6;
    int  L2_DATA_MAX_SIZE    = DATA_PACKET_SIZE; // max data portion of L2 portion
    /**
     * 6 + 1024 = 1030 bytes.
     */
    int  L2_PACKET_MAX_SIZE  = (L2_HEADER_SIZE + L2_DATA_MAX_SIZE);

// Layer-2 index constants
    int  L2_NDX_SIZE      = 0;             // advisory size of packet - non-matching size could indicate packet problem  
    /**
     * The message type follows the size field, which occupies bytes 0..1.
     */
    int  L2_NDX_MSG_TYPE  = 2;      

// Link-layer packet constants
    int L1_HEADER_SIZE       = 10;         // SYNC1|SYNC2|SYNC3|SrcAddr|DestAddr|XferType|BlockNbr(2)|Size(2)
    /**
     * 10 + 2 = 12 bytes.
     */
    int L1_PACKET_OVERHEAD   = L1_HEADER_SIZE + 2;  // CRC16 appended to packet
    /**
     * The L1 data carries a whole L2 packet: 6 + 1024 = 1030.
     */
    int  L1_DATA_MAX_SIZE    = L2_HEADER_SIZE+L2_DATA_MAX_SIZE;
    /**
     * 12 + 6 + 1024 = 1042 bytes.
     */
    int  L1_PACKET_MAX_SIZE  = L1_PACKET_OVERHEAD+L2_HEADER_SIZE+L2_DATA_MAX_SIZE;

// Layer-1 index constants
    int  L1_NDX_SYNC1     = 0;             // identifies this as the start of a packet
    int  L1_NDX_SYNC2     = 1;             //   SYNC+SYNC+SYNC makes finding packets easier.
    int  L1_NDX_SYNC3     = 2;
    int  L1_NDX_SRC_ADDR  = 3;             // originator of packet
    int  L1_NDX_DEST_ADDR = 4;
    int  L1_NDX_XFER_TYPE = 5;
    int  L1_NDX_BLOCK_NBR = 6;             // used for multi-packet blocks
    /**
     * The size field occupies bytes 8..9, the last two header bytes.
     */
    int  L1_NDX_SIZE      = 8;             // advisory size of packet - non-matching size could indicate packet problem  

// Transport types
    byte  L1_SYNC = (byte) 0xAC;           // identifies start of packet
    byte  L1_HI = (byte) 0x07;
    byte  L1_DATA = (byte) 0x05;
    byte  L1_NOACK = (byte) 0x01;
    byte  L1_ACK = (byte) 0x06;

    /**
     * Transport types use only bits 0..2 (at most 0x07), so these flags in bits 4 and 5 do not
     * collide with them.
     */
    byte  L1_MULTIBLOCK_FLAG  = (byte) 0x10;   // bit4 indicates that a block extends across multiple L1 packets.
    byte  L1_LASTBLOCK_FLAG   = (byte) 0x20;   // bit5 = last block in a one or multiblock message.
// Layer-2 MessageTypes.
//   System message range: 0..0x3f
    int  MSG_DATA_REFRESH         = 1;
    int  MSG_ALARM_UPDATE         = 2;
    int  MSG_ALARM_REFRESH        = 3;
    int  MSG_TIMESTAMP    = 7;
    
    // Download message types
    int  MSG_DOWNLOAD_START        = 0x10;
    int  MSG_DOWNLOAD_END      = 0x11;
      int  MSG_DOWNLOAD_CANCEL    = 0x12;     

    int  MSG_ACCESS_CODES         = 0x1f;
    int  MSG_SCREEN_LAYOUT_START  = 0x20;
    int  MSG_SCREEN_LAYOUT_END    = 0x21;
    int  MSG_SCREEN_LAYOUT_BLOCK  = 0x22;
    int  MSG_SCREEN_LAYOUT_ABORT  = 0x2f;
    int  MSG_FILE_XFER_START      = 0x30;
    int  MSG_FILE_XFER_END        = 0x31;
    int  MSG_FILE_XFER_BLOCK      = 0x32;
    int  MSG_FILE_XFER_ABORT      = 0x3f;
// Device upgrade types
    int  MSG_UPGRADE_START      = 0x40;
    int  MSG_UPGRADE_END        = 0x41;
    int  MSG_UPGRADE_CANCEL     = 0x42;
    int  MSG_LOGON_RESPONSE   = 0x50;
    /**
     * 0xf0 exceeds the signed byte range. A type read from a byte buffer must be masked with 0xFF
     * before it equals this int.
     */
    int  MSG_SETUP_REQUEST    = 0xf0;

// Message types received from the display
    	int  MSG_DATA_UPDATE = 0x01;
    	int  MSG_ALARM_ACK   = 0x02;
    int  MSG_SCREEN_BLOCK_REQUEST     = 0x22;
    int  MSG_FILE_BLOCK_REQUEST   = 0x32;
    
    int  MSG_DOWNLOAD_REQUEST   = 0x40;
    int  MSG_DATA_REQUEST       = 0x41;
    int  MSG_ALARM_REQUEST      = 0x42;
    int  MSG_LOGON_REQUEST      = 0x50; 
    int  MSG_LOGOUT             = 0x51;
    int  MSG_DEVICE_INFO      = 0xf0;
    
//  CRC-16 lookup table
    char[] CRC16_TABLE  =  initCrc16Table();
    
	/**
	 * There is one 16-bit entry per byte value 0..255. Index with (b & 0xFF), since a signed byte
	 * would give a negative index. Being char, entries do not sign-extend when shifted.
	 */
	static char[] initCrc16Table()
	{   
		char[] table = new char[256];
		table[0]  = 0x0000;
		table[1]  = 0x1021;
		table[2]  = 0x2042;
		table[3]  = 0x3063;
		table[4]  = 0x4084;
		table[5]  = 0x50A5;
		table[6]  = 0x60C6;
		table[7]  = 0x70E7;
		table[8]  = 0x8108;
		table[9]  = 0x9129;
		table[10] = 0xA14A;
		table[11] = 0xB16B;
		table[12] = 0xC18C;
		table[13] = 0xD1AD;
		table[14] = 0xE1CE;
		table[15] = 0xF1EF;   
		table[16] = 0x1231;
		table[17] = 0x0210;
		table[18] = 0x3273;
		table[19] = 0x2252;
		table[20] = 0x52B5;
		table[21] = 0x4294;
		table[22] = 0x72F7;
		table[23] = 0x62D6;
		table[24] = 0x9339;
		table[25] = 0x8318;
		table[26] = 0xB37B;
		table[27] = 0xA35A;
		table[28] = 0xD3BD;
		table[29] = 0xC39C;
		table[30] = 0xF3FF;
		table[31] = 0xE3DE;
		table[32] = 0x2462;
		table[33] = 0x3443;
		table[34] = 0x0420;
		table[35] = 0x1401;
		table[36] = 0x64E6;
		table[37] = 0x74C7;
		table[38] = 0x44A4;
		table[39] = 0x5485;
		table[40] = 0xA56A;
		table[41] = 0xB54B;
		table[42] = 0x8528;
		table[43] = 0x9509;
		table[44] = 0xE5EE;
		table[45] = 0xF5CF;
		table[46] = 0xC5AC;
		table[47] = 0xD58D;
		table[48] = 0x3653;
		table[49] = 0x2672;
		table[50] = 0x1611;
		table[51] = 0x0630;
		table[52] = 0x76D7;
		table[53] = 0x66F6;
		table[54] = 0x5695;
		table[55] = 0x46B4;
		table[56] = 0xB75B;
		table[57] = 0xA77A;
		table[58] = 0x9719;
		table[59] = 0x8738;
		table[60] = 0xF7DF;
		table[61] = 0xE7FE;
		table[62] = 0xD79D;
		table[63] = 0xC7BC;
		table[64] = 0x48C4;
		table[65] = 0x58E5;
		table[66] = 0x6886;
		table[67] = 0x78A7;
		table[68] = 0x0840;
		table[69] = 0x1861;
		table[70] = 0x2802;
		table[71] = 0x3823;
		table[72] = 0xC9CC;
		table[73] = 0xD9ED;
		table[74] = 0xE98E;
		table[75] = 0xF9AF;
		table[76] = 0x8948;
		table[77] = 0x9969;
		table[78] = 0xA90A;
		table[79] = 0xB92B;
		table[80] = 0x5AF5;
		table[81] = 0x4AD4;
		table[82] = 0x7AB7;
		table[83] = 0x6A96;
		table[84] = 0x1A71;
		table[85] = 0x0A50;
		table[86] = 0x3A33;
		table[87] = 0x2A12;
		table[88] = 0xDBFD;
		table[89] = 0xCBDC;
		table[90] = 0xFBBF;
		table[91] = 0xEB9E;
		table[92] = 0x9B79;
		table[93] = 0x8B58;
		table[94] = 0xBB3B;
		table[95] = 0xAB1A;
		table[96] = 0x6CA6;
		table[97] = 0x7C87;
		table[98] = 0x4CE4;
		table[99] = 0x5CC5;
		table[100] = 0x2C22;
		table[101] = 0x3C03;
		table[102] = 0x0C60;
		table[103] = 0x1C41;
		table[104] = 0xEDAE;
		table[105] = 0xFD8F;
		table[106] = 0xCDEC;
		table[107] = 0xDDCD;
		table[108] = 0xAD2A;
		table[109] = 0xBD0B;
		table[110] = 0x8D68;
		table[111] = 0x9D49;
		table[112] = 0x7E97;
		table[113] = 0x6EB6;
		table[114] = 0x5ED5;
		table[115] = 0x4EF4;
		table[116] = 0x3E13;
		table[117] = 0x2E32;
		table[118] = 0x1E51;
		table[119] = 0x0E70;
		table[120] = 0xFF9F;
		table[121] = 0xEFBE;
		table[122] = 0xDFDD;
		table[123] = 0xCFFC;
		table[124] = 0xBF1B;
		table[125] = 0xAF3A;
		table[126] = 0x9F59;
		table[127] = 0x8F78;
		table[128] = 0x9188;
		table[129] = 0x81A9;
		table[130] = 0xB1CA;
		table[131] = 0xA1EB;
		table[132] = 0xD10C;
		table[133] = 0xC12D;
		table[134] = 0xF14E;
		table[135] = 0xE16F;
		table[136] = 0x1080;
		table[137] = 0x00A1;
		table[138] = 0x30C2;
		table[139] = 0x20E3;
		table[140] = 0x5004;
		table[141] = 0x4025;
		table[142] = 0x7046;
		table[143] = 0x6067;
		table[144] = 0x83B9;
		table[145] = 0x9398;
		table[146] = 0xA3FB;
		table[147] = 0xB3DA;
		table[148] = 0xC33D;
		table[149] = 0xD31C;
		table[150] = 0xE37F;
		table[151] = 0xF35E;
		table[152] = 0x02B1;
		table[153] = 0x1290;
		table[154] = 0x22F3;
		table[155] = 0x32D2;
		table[156] = 0x4235;
		table[157] = 0x5214;
		table[158] = 0x6277;
		table[159] = 0x7256;
		table[160] = 0xB5EA;
		table[161] = 0xA5CB;
		table[162] = 0x95A8;
		table[163] = 0x8589;
		table[164] = 0xF56E;
		table[165] = 0xE54F;
		table[166] = 0xD52C;
		table[167] = 0xC50D;
		table[168] = 0x34E2;
		table[169] = 0x24C3;
		table[170] = 0x14A0;
		table[171] = 0x0481;
		table[172] = 0x7466;
		table[173] = 0x6447;
		table[174] = 0x5424;
		table[175] = 0x4405;
		table[176] = 0xA7DB;
		table[177] = 0xB7FA;
		table[178] = 0x8799;
		table[179] = 0x97B8;
		table[180] = 0xE75F;
		table[181] = 0xF77E;
		table[182] = 0xC71D;
		table[183] = 0xD73C;
		table[184] = 0x26D3;
		table[185] = 0x36F2;
		table[186] = 0x0691;
		table[187] = 0x16B0;
		table[188] = 0x6657;
		table[189] = 0x7676;
		table[190] = 0x4615;
		table[191] = 0x5634;
		table[192] = 0xD94C;
		table[193] = 0xC96D;
		table[194] = 0xF90E;
		table[195] = 0xE92F;
		table[196] = 0x99C8;
		table[197] = 0x89E9;
		table[198] = 0xB98A;
		table[199] = 0xA9AB;
		table[200] = 0x5844;
		table[201] = 0x4865;
		table[202] = 0x7806;
		table[203] = 0x6827;
		table[204] = 0x18C0;
		table[205] = 0x08E1;
		table[206] = 0x3882;
		table[207] = 0x28A3;
		table[208] = 0xCB7D;
		table[209] = 0xDB5C;
		table[210] = 0xEB3F;
		table[211] = 0xFB1E;
		table[212] = 0x8BF9;
		table[213] = 0x9BD8;
		table[214] = 0xABBB;
		table[215] = 0xBB9A;
		table[216] = 0x4A75;
		table[217] = 0x5A54;
		table[218] = 0x6A37;
		table[219] = 0x7A16;
		table[220] = 0x0AF1;
		table[221] = 0x1AD0;
		table[222] = 0x2AB3;
		table[223] = 0x3A92;
		table[224] = 0xFD2E;
		table[225] = 0xED0F;
		table[226] = 0xDD6C;
		table[227] = 0xCD4D;
		table[228] = 0xBDAA;
		table[229] = 0xAD8B;
		table[230] = 0x9DE8;
		table[231] = 0x8DC9;
		table[232] = 0x7C26;
		table[233] = 0x6C07;
		table[234] = 0x5C64;
		table[235] = 0x4C45;
		table[236] = 0x3CA2;
		table[237] = 0x2C83;
		table[238] = 0x1CE0;
		table[239] = 0x0CC1;
		table[240] = 0xEF1F;
		table[241] = 0xFF3E;
		table[242] = 0xCF5D;
		table[243] = 0xDF7C;
		table[244] = 0xAF9B;
		table[245] = 0xBFBA;
		table[246] = 0x8FD9;
		table[247] = 0x9FF8;
		table[248] = 0x6E17;
		table[249] = 0x7E36;
		table[250] = 0x4E55;
		table[251] = 0x5E74;
		table[252] = 0x2E93;
		table[253] = 0x3EB2;
		table[254] = 0x0ED1;
		table[255] = 0x1EF0;
		
		return table;
	}  //  initCrc16Table()
 
  // end of MessageConst
}
