package com.honeywell.DisplayDriver.constants;

/*
	This interface contains constants specific to the file server.
	Keep these in numerical order.
	
 */
 
public interface ServerConst 
{
//   FileServer states (Server device state).

//  SERVER_CONCURRENT indicates a multiblock file transfer in progress in SERVER-state.
    
  // Individual FileServer states.   STATES MUST CORRESPOND TO LAYOUT BUILDER STATES
  	int SERVER_IDLE      =	0;
	/**
	 * Marks a multiblock file transfer in progress while the server is in the SERVER state.
	 */
	int SERVER_CONCURRENT=	1;	
  	int SERVER_START     = 2;
  	int SERVER_BLOCK     = 3;
  	int SERVER_WAIT_NEXT = 4;
  	int SERVER_EXEC_BLOCK= 5;
  	int SERVER_EXEC_SENT = 6;
  	int SERVER_END       = 7;
  	int SERVER_END_SENT  = 8;
  	/**
  	 * 99 equals FILE_SERVER_ABORT (0x63).
  	 */
  	int SERVER_ABORT     = 99;  
  			
  // FileServer modes (file xfer mode)
     int FILE_SERVER_RUNNING    = 0x5a;
     int FILE_SERVER_WAITING    = 0x5b;
     int FILE_SERVER_STARTING   = 0x5c;
     int FILE_SERVER_SEND_BLOCK = 0x5d;
     int FILE_SERVER_ENDING     = 0x5e;     
     int FILE_SERVER_END_SENT   = 0x5f;
     int FILE_SERVER_ABORT      = 0x63; 
    /**
     * Error codes run 0..10, with 0 meaning no error.
     */
    int NO_ERROR = 0;
    int FILE_NOT_FOUND = 1;
    int FILE_NOT_ASSIGNED = 2;
    int RETRY_LIMIT_OUT_OF_RANGE = 3;
    int BUILDER_FAULT = 4;
    int MALFORMED_REQUEST = 5;
    int RETRY_LIMIT_EXCEEDED = 6;
    int TRANSFER_ABORTED = 7;
    int SERVER_TIMEOUT  = 8;
    int FILE_FAULT = 9;
    int MODULE_TYPE_MISMATCH = 10;
    
   //download command framing sub-fields within CommandCode frame, byte-multiplexed.
   // Extra-byte space for the datalength, blocknumber, crc and retry bytes can be
   // interspersed between the command byte and subcommand byte
    byte DOWNLOAD_COMMAND   = ( byte ) 0x21;
    byte SUB_START_DOWNLOAD = ( byte ) 0x01;	// first sub-field
    byte SUB_BLOCK_REQUEST = ( byte ) 0x02;	// used between FILE-client and FILE-Server
    /**
     * It shares 0x02 with SUB_BLOCK_REQUEST. Only the direction tells them apart, and both cannot
     * be case labels in one switch.
     */
    byte SUB_DATA_BLOCK = ( byte ) 0x02;	// used between FILE-client and FILE-Server
    byte SUB_END_DOWNLOAD = ( byte ) 0x03;
    byte SUB_EXEC_ADDRESS = ( byte ) 0x04;
  
}  //  ServerConst
