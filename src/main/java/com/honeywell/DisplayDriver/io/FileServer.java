package com.honeywell.DisplayDriver.io;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.ServerConst;
import com.honeywell.DisplayDriver.messages.BasicOutputStream;

/**
* This class manages a FileIO object given messages from the device and
* the network.
*/
  
public class FileServer implements ServerConst, MessageConst
{
  /**
   * 0 is idle and 1 is waiting. 2 means the opening packet is due, 3 a data block is due and 4 the
   * next request is awaited. 7 means a block past the end was requested, 8 is a further end state
   * and 99 is error.
   */
  private int eState;  
  /**
   * 0 means no fault; any other value is the code set by the method that found the error.
   */
  private int errorStatus;
  private short retryLimit;
  /**
   * In milliseconds; the default of 600000 is 10 minutes.
   */
  private int requestSvcTimeLimit;
  private short requestedBlockNumber;
  private short retryCount;
  private long blockRequestTime;
  private long transferStartTime;
  private long transferEndTime;
  private boolean readyToEnd;
  private boolean serverEnded;
  private byte[] packetBuffer;
  
  private FileIO file;

// ---------------------------------------------------------------------------
// File Server Parameter Sets and Gets
// ---------------------------------------------------------------------------

/**
* This returns the file server state.
*/
  public int getState()
  {
    return(eState);
  } // getState()

/**
* This method returns the retry limit.
*/
  public short getServerRetryLimit()
  {
    return(retryLimit);
  } // getServerRetryLimit()

/**
* This method sets the retry limit for request retries.
*/
  public void setServerRetryLimit
  (
    short limit
  )
  {
    // An out-of-range value keeps the previous limit and sets errorStatus 3; a valid value clears
    // errorStatus.
    if (limit >= 0 && limit <= 100)
    {
      retryLimit = limit;
      errorStatus = NO_ERROR;
    }
    else
    {
       errorStatus = RETRY_LIMIT_OUT_OF_RANGE;      
    }
  } // setServerRetryLimit()

/**
* This method returns the session timeout for all request <-> reply
* exchanges in minutes.
*/
  public int getRequestTimeout()
  {
    // Example: 600000 ms returns 10.
    return (requestSvcTimeLimit / 60000);
  } // getServerRequestTimeout()

/**
* This method sets the session timeout for all request <-> reply
* exchanges in minutes.
*/
  public void setRequestTimeout
  (
    int minutes
  )
  {
    // Values outside 1 to 60 are ignored and set no error status.
    if (minutes > 0 && minutes <= 60)
    {
      requestSvcTimeLimit = minutes * 60000;
    }
  } // setRequestTimeout()

/**
* This sets the directory and file name.
*/
  public void setFile
  (
    String directory,
    String fileName
  )
  {
    // Changes are ignored while a transfer runs, so the file being sent cannot be switched.
    if (isServerReady())
    {
      file.setFile(directory, fileName);
    }
  } // setFile()

/**
* This method returns the directory of the current file.
*/
  public String getFileDir()
  {
    return(file.getFileDir());
  } // getFileDir()
  
/**
* This sets the file directory that the file IO is to open.
*/
  public void setFileDir
  (
    String newFileDir
  )
  {
    if (isServerReady()) 
    {
      file.setFileDir(newFileDir);
    }
  } // setFileDir()

/**
* This sets the name the file IO is to open.
*/
  public void setFileName
  (
    String newFileName
  )
  {
    if (isServerReady()) 
    {
      file.setFileName(newFileName);
    }
  } // setFileName()
  
/**
* This method removes the current File.
*/
  public void removeFile()
  {
    // Unlike the setters, this does not check the server state.
    file.removeFile();
  } // removeFile()
  
/**
* This removes the file with the given directory and name.
*/
  public void removeFile
  (
    String directory,
    String fileName
  )
  {
    file.removeFile(directory, fileName);
  } // removeFile()
  
/**
* This method returns the current requested file block number.
*/
  public short getRequestedBlockNumber()
  {
    return(requestedBlockNumber);
  } // getRequestedBlockNumber()
  
/**
* This method returns the total number of blocks in a file.
*/
  public long getTotalBlocks()
  {
    return(file.getTotalBlocks());
  } // getTotalBlocks()

/**
* This method returns the current retry count.
*/
  public short getServerRetryCount()
  {
    return(retryCount);
  } // getServerRetryCount()

/**
* This returns the millisecond of the start of the transfer or 0
* if the transfer hasn't started.
*/
  public long getTransferStartTime()
  {
    return(transferStartTime);
  } // getTransferStartTime()

/**
* This returns the millisecond of the end of the transfer or 0
* if the transfer hasn't ended.
*/
  public long getTransferEndTime()
  {
    return(transferEndTime);
  } // getTransferEndTime()

// ---------------------------------------------------------------------------
// File Server State Management Methods
// ---------------------------------------------------------------------------

/**
* This method returns the idle state of the server.
*/
  public boolean isServerIdle()
  {
    boolean result = false;
    if (eState == SERVER_IDLE) result = true;
    return(result);
  } //isServerIdle()

/**
* This method returns the waiting state of the server.
*/
  public boolean isServerWaiting()
  {
    boolean result = false;
    if (eState == 1) result = true;
    return(result);
  } // isServerWaiting()

/**
* This method returns a combined idle or waiting state of the server.
*/
  public boolean isServerReady()
  {
    boolean result = false;
    if (eState == SERVER_IDLE || eState == 1) result = true;
    return (result);
  } // isServerReady()

/**
* This boolean returns the running condition of the server.
*/
  public boolean isServerRunning()
  {
    boolean result = false;
    if (eState != SERVER_IDLE && eState != 1) result = true;
    return(result);
  } // isServerRunning()

/**
* This method return a true if the server is in whatever state expecting 
* a host request next.
*/
  public boolean isServerRequested()
  {
    boolean requested = false;
    
    switch (eState)
    {
      // In each of these states packetBuilder has a packet to send.
      case SERVER_START:
      case SERVER_BLOCK:
      case SERVER_END:
      case SERVER_ABORT:
        requested = true;
        break;
      default: break;
    }    
    return(requested);
  } // isServerRequested()

/**
* This method returns true if the connection is ending.
*/
  public boolean isServerEnding()
  {
    return(readyToEnd);
  } // isServerEnding()

/**
* This method returns true if the connection has ended.
*/
  public boolean isServerEnded()
  {
    return(serverEnded);
  } // isServerEnded()

/**
* This method returns a boolean indicating if there was a server error or not.
*/
  public boolean isServerInFault()
  {
    boolean result = false;
    if (errorStatus != NO_ERROR) result = true;
    return(result);
  } // isServerInFault()

/**
* This method returns the last network error. This should be zero if
* everything was okay. 
*/
  public int getLastError()
  {
    return(errorStatus);
  } // getLastError()

// ---------------------------------------------------------------------------
// File Server Commands
// ---------------------------------------------------------------------------

/**
* This method starts the transfer of the current file.
*
* If the file does not exist, it is handled as an open file error and the 
* process is aborted immediately. Otherwise the block table is built and
* the server machine is started.
*/
  public boolean startTransfer()
  {
    boolean started = false;

    if (eState != SERVER_IDLE)
    {
      System.out.println("FileServer: The server is not at idle, eState = " + eState);
    }
    else
    {
      requestedBlockNumber = 0;
      retryCount = 0;
      // A missing file clears the name held by FileIO, so it must be set again before another
      // start.
      if (file.doesFileExist())
      {
        file.buildFileBlockTable();
        // This also starts the inactivity window that serverTiming checks.
        blockRequestTime = System.currentTimeMillis();
        transferStartTime = blockRequestTime;
        transferEndTime = 0;
        readyToEnd = false;
        serverEnded = false;
        errorStatus = NO_ERROR;
        eState = SERVER_START;
        started = true;
      }
      else
      {
        errorStatus = 2;
        // In state 99 the next packetBuilder call sends the error packet, and an ack then returns
        // the server to idle.
        eState = SERVER_ABORT;
      }
    }
    return(started);
  } // startTransfer()
  
/**
* This method sets the error status cancelling the currently active transfer.
*/
  public void abortTransfer()
  {
    switch (eState)
    {
      case SERVER_START:
      case SERVER_BLOCK:
      case SERVER_WAIT_NEXT:
        eState = SERVER_ABORT;
        break;
      default: break;
    }
    // The error code is set in every state, even when no transfer is active.
    errorStatus = TRANSFER_ABORTED;
  } // abortTransfer()

/**
* This method cancels the session in progress, returning the server to idle,
* and records the end time of the transfer.
*/
  public void cancelTransfer()
  {
    switch (eState)
    {
      case SERVER_START:
      case SERVER_BLOCK:
      case SERVER_WAIT_NEXT:
      case SERVER_END:
      case SERVER_END_SENT:
      case SERVER_ABORT:
        eState = SERVER_IDLE;
        break;
      default: break;
    }
    // The end time is recorded even when the state was not changed.
    transferEndTime = System.currentTimeMillis();
  } // cancelTransfer()

/**
* This method acknowledges that the previous packet has been received.
*/
  public void ackServer()
  {
    // Timing runs first, so an ack that arrives after the timeout finds the server already idle
    // and changes nothing.
    serverTiming();
    switch (eState)
    {
      case SERVER_START:
      case SERVER_BLOCK:
        eState = SERVER_WAIT_NEXT;
        break;
      case SERVER_ABORT:
      case SERVER_END:
      case SERVER_END_SENT:
        serverEnded = true;
        transferEndTime = System.currentTimeMillis();
        eState = SERVER_IDLE;
        break;
      default: break;
    }
  } // ackServer()

/**
* This is the method through which the network layer presents the file server
* with a request to read a block.
*/
  public void processFileBlockRequest
  (
    short requestedBlockNumber
  )
  {
    switch (eState)
    {
      case SERVER_START:
      case SERVER_BLOCK:
      case SERVER_WAIT_NEXT:
        if (requestedBlockNumber < 1)
        {
          errorStatus = MALFORMED_REQUEST;
          eState = SERVER_ABORT;
        }
        else if (requestedBlockNumber > file.getTotalBlocks())
        {
          // A request past the last block means end of file; state 7 makes packetBuilder send the
          // file name.
          eState = SERVER_END;
        }
        else
        {
          // A repeat of the last block number counts as a retry. A new number does not reset
          // retryCount, so retries add up over the whole transfer.
          if (requestedBlockNumber == this.requestedBlockNumber) 
          {
            retryCount++;
          }
          // Example: with a limit of 10, the 11th repeat sets errorStatus 6 and state 99.
          if (retryCount > retryLimit)
          {
            errorStatus = RETRY_LIMIT_EXCEEDED;
            eState = SERVER_ABORT;
          }
          else
          {
            this.requestedBlockNumber = requestedBlockNumber;
            eState = SERVER_BLOCK;
          }
        }
        break;
      default: break;
    }
  } // processFileBlockRequest()
  
/**
* This is the packet builder for the server. It is called at the correct
* timing from the network layer and returns an OCode for the packet type
* to follow.
*/
  public int packetBuilder
  (
    int commandCode,
    BasicOutputStream output
  )
  {
    int result = 0;

    // Timing runs before the packet is built, so a timed-out session returns 0 and sends nothing.
    serverTiming();
    switch (eState)
    {
      case SERVER_IDLE:
        break;
      case SERVER_START:
        output.reset();
        // Command 5 has its own set of OCodes, each 16 lower than the other commands' code for the
        // same packet.
        if (commandCode == CMD_TRANSFER_LAYOUT)
        {
          result = MSG_SCREEN_LAYOUT_START;
        }
        else
        {
          result = MSG_FILE_XFER_START;
        }
        blockRequestTime = System.currentTimeMillis();
        break;
      case SERVER_BLOCK:
        output.reset();
        // packetBuffer holds 1024 bytes, the same as the FileIO block size.
        int packetSize = file.getBlock(packetBuffer, requestedBlockNumber);
        if (packetSize == -1 || packetSize == -2)
        {
          errorStatus = FILE_FAULT;
        }
        else if (packetSize == 0)
        {
          errorStatus = BUILDER_FAULT;
        }
        // A failed or empty read turns this packet into the error packet and moves the server to
        // state 99.
        if (packetSize <= 0)
        {
          if (commandCode == CMD_TRANSFER_LAYOUT)
          {
            result = MSG_SCREEN_LAYOUT_ABORT;
          }
          else
          {
            result = MSG_FILE_XFER_ABORT;
          }
          eState = SERVER_ABORT;
        }
        else
        {
          if (commandCode == CMD_TRANSFER_LAYOUT)
          {
            result = MSG_SCREEN_LAYOUT_BLOCK;
          }
          else
          {
            result = MSG_FILE_XFER_BLOCK;
          }
          for (int byteLocation = 0; byteLocation < packetSize; byteLocation++)
          {
            output.writeByte(packetBuffer[byteLocation]);
          }
          // Sending a block restarts the timeout window for the next request.
          blockRequestTime = System.currentTimeMillis();
        }
        break;
      case SERVER_WAIT_NEXT:
        break;
      case SERVER_ABORT:
        output.reset();
        if (commandCode == CMD_TRANSFER_LAYOUT)
        {
          result = MSG_SCREEN_LAYOUT_ABORT;
        }
        else
        {
          result = MSG_FILE_XFER_ABORT;
        }
        break;
      case SERVER_END:
        output.reset();
        if (commandCode == CMD_TRANSFER_LAYOUT)
        {
          result = MSG_SCREEN_LAYOUT_END;
        }
        else
        {
          result = MSG_FILE_XFER_END;
        }
        // The name is written one char at a time; FileIO must still hold a file name at this
        // point.
        char fn[] = (file.getFileName()).toCharArray();
// copy fileName
        for (int n = 0; n < fn.length; n++)
        {
          output.writeChar(fn[n]);
        }
        break;
      case SERVER_END_SENT:
        break;
      default:
        errorStatus = BUILDER_FAULT;
        break;
    }
    return(result);
  } // packetBuilder()

/**
* This method runs the file server timing machinery.
*/
  public void serverTiming()
  {
    long currentTime = System.currentTimeMillis();
    long timeLimit = blockRequestTime + requestSvcTimeLimit;

    switch (eState)
    {
      case SERVER_START:
      case SERVER_BLOCK:
      case SERVER_WAIT_NEXT:
      case SERVER_END:
      case SERVER_END_SENT:
        // A timeout sets errorStatus 8 and goes straight to idle without sending an error packet.
        if (currentTime >= timeLimit)
        {
          transferEndTime = currentTime;
          errorStatus = SERVER_TIMEOUT;
          eState = SERVER_IDLE;
        }
        break;
      default: break;
    }
  } // serverTiming()

// ---------------------------------------------------------------------------
// Contructors and Initialization
// ---------------------------------------------------------------------------

/**
* This is the class instance initializer.
*/
  private final void init()
  {
    // The buffer size matches the 1024-byte blocks that FileIO reads.
    packetBuffer = new byte[DATA_PACKET_SIZE];
    file = new FileIO();
  } // init()
  
/**
* This is the default constructor for the class.
*/  
  public FileServer()
  {
    init();
    eState = SERVER_IDLE;
    errorStatus = NO_ERROR;
    retryLimit = 10;
    requestSvcTimeLimit = 600000;
    requestedBlockNumber = 0;
    retryCount = 0;
    blockRequestTime = 0;
    transferStartTime = 0;
    transferEndTime = 0;
    readyToEnd = false;
    serverEnded = false;
  } // FileServer() default constructor

} // class FileServer
