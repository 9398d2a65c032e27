package com.honeywell.DisplayDriver.io;

import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.baja.sys.Sys;

/**
* This is a helper class for handling file IO.
*/

public class FileIO implements NetworkConst, MessageConst
{
  /**
   * Directory relative to the station home; the default constructor sets "LCD".
   */
  private String fileDir;
  private String fileName;
  /**
   * Null when there is no station home, or after doesFileExist finds no file.
   */
  private String fullyQualifiedFileName;
  private int totalBlocks;
  /**
   * Start offset of each block, indexed from 0. The entry at totalBlocks holds the file length, so
   * block n spans blockOffset[n-1] to blockOffset[n].
   */
  private int[] blockOffset;

// ---------------------------------------------------------------------------
// Parameter Sets and Gets
// ---------------------------------------------------------------------------

/**
* This returns the directory for the fully qualified file name.
*/
  public String getFileDir()
  {
    return(fileDir);
  } // getFileDir()

/**
* This returns the file name for the fully qualified file name.
*/
  public String getFileName()
  {
    return(fileName);
  } // getFileName()

/**
* This returns the fully qualified file name.
*/
  public String getFullyQualifiedFileName()
  {
    return(fullyQualifiedFileName);
  } // getFullyQualifiedFileName()

/**
* This returns the number of blocks in a file.
*/
  public long getTotalBlocks()
  {
    return(totalBlocks);
  } // getTotalBlocks()

/**
* This method sets the directory and file name.
*/
  public void setFile
  (
    String directory,
    String fileName
  )
  {
    // The directory must be set first, because setFileName builds the full path from the current
    // fileDir.
    setFileDir(directory);
    setFileName(fileName);
  } // setFile()

/**
* This sets the directory for the file IO.
*/
  public void setFileDir
  (
    String directory
  )
  {
    fileDir = directory;
  } // setFileDir()

/**
* This sets the name the file IO is to open.
*
* If there is no station home, both fileName and
* fullyQualifiedFileName are null.
*/
  public void setFileName
  (
    String newFileName
  )
  {
    File stationHome = Sys.getStationHome();
    if (stationHome != null)
    {
      String cwd = stationHome.getAbsolutePath();
      // Example: station home /st, fileDir "LCD" and name "a.bin" give /st/LCD/a.bin.
      cwd += '/';
      cwd += fileDir;
      File dir = new File(cwd);
      fileName = newFileName;
      fullyQualifiedFileName = dir.getAbsolutePath();
      fullyQualifiedFileName += '/';
      fullyQualifiedFileName += fileName;
    }
    else
    {
      fileName = null;
      fullyQualifiedFileName = null;
    }
  } // setFileName()

/**
* This sets the fully qualified file name from a path relative to the
* station home, and derives the directory and file name from it.
*
* If there is no station home, fileDir, fileName and
* fullyQualifiedFileName are null.
*/
  public void setFilePath
  (
    String filePath
  )
  {
    File stationHome = Sys.getStationHome();
    if (stationHome != null)
    {
      String cwd = stationHome.getAbsolutePath();
      cwd += '/';
      cwd += filePath;
      File fn = new File(cwd);
      // For "LCD/a.bin", fileDir becomes the absolute parent path ending in LCD and fileName
      // becomes a.bin.
      fileDir = fn.getParent();
      fileName = fn.getName();
      fullyQualifiedFileName = cwd;
    }
    else
    {
      fileDir = null;
      fileName = null;
      fullyQualifiedFileName = null;
    }
  } // setFilePath()

// ---------------------------------------------------------------------------
// Public Methods
// ---------------------------------------------------------------------------

/**
* This method returns a boolean indicating if the designed file
* exists or not. The boolean is true for existing, false for does
* not exist. If the file does not exist, fileName and
* fullyQualifiedFileName are set to null.
*/
  public boolean doesFileExist()
  {
    boolean result = false;
    String fileNameString = getFullyQualifiedFileName();
    if (fileNameString != null)
    {
      try
      {
        File temporary = new File(fileNameString);
        result = temporary.exists();
        // Clearing the names makes makeFile return null afterwards, so the name must be set again
        // before the file is used.
        if (result == false)
        {
          fileName = null;
          fullyQualifiedFileName = null;
        }
      }
      catch (Exception eio)
      {
        System.out.println("FileIO.doesFileExist(): " + eio.getMessage());
      }
    }
    return result;
  } // doesFileExist()

/**
* This returns a File instantiation from FullyQualifiedFileName.
*
* If FullyQualifiedFileName is null, null is returned.
*/
  public File makeFile()
  {
    File newFile = null;
    String fileNameString = getFullyQualifiedFileName();
    if (fileNameString != null)
    {
      newFile = new File(fileNameString);
    }
    return(newFile);
  } // makeFile()
  
/**
* This returns a File for the given directory and file name under the
* station home, without changing the current FileIO settings.
*
* If there is no station home, null is returned.
*/
  public File makeFile
  (
    String filePath,
    String fileName
  )
  {
    File newFile = null;
    File stationHome = Sys.getStationHome();
    if (stationHome != null)
    {
      String cwd = stationHome.getAbsolutePath();
      cwd += '/';
      cwd += filePath;
      File dir = new File(cwd);
      // This only builds a path; fileDir, fileName and fullyQualifiedFileName are left unchanged.
      cwd = dir.getAbsolutePath();
      cwd += '/';
      cwd += fileName;
      if (cwd != null)
      {
        newFile = new File(cwd);
      }
    }
    return(newFile);
  } // makeFile()    
  
/**
* This method handles creating an empty file, replacing any existing one.
*/
  public void createEmptyFile()
  {
    try
    {
      File tfn = makeFile();
      // Deleting first makes the result a zero-length file, since createNewFile does nothing when
      // the file already exists.
      if (tfn.exists()) tfn.delete();
      tfn.createNewFile();
    }
    catch (Exception eio)
    {
      System.out.println("FileIO.createEmptyFile(): " + eio.getMessage());
    }
  } // createEmptyFile()

/**
* This method deletes the current File.
*/
  public void removeFile()
  {
    try
    {
      File tfn = makeFile();
      if (tfn.exists()) tfn.delete();
    }
    catch (Exception eio)
    {
      System.out.println("FileIO.createEmptyFile(): " + eio.getMessage());
    }
  } // removeFile()

/**
* This method deletes the file with the given directory and name
* under the station home.
*/
  public void removeFile
  (
    String directory,
    String file
  )
  {
    try
    {
      File tfn = makeFile(directory, file);
      if (tfn.exists()) tfn.delete();
    }
    catch (Exception eio)
    {
      System.out.println("FileIO.createEmptyFile(): " + eio.getMessage());
    }
  } // removeFile()

/**
* This method builds a table that holds the offsets in the file for 1K blocks.
*
* If there was a file IO or file not found error, false is returned.
* Otherwise true is returned.
*/
  public boolean buildFileBlockTable()
  {
    boolean result = true;
    try
    {
      RandomAccessFile file = new RandomAccessFile
      (
        getFullyQualifiedFileName(),
        "r"
      );
      // The file is opened only to read its length and is closed at once; getBlock reopens it for
      // each block.
      long fileLength = file.length();
      file.close();

      // Example: 2500 bytes is 2 full blocks plus 452 bytes, so totalBlocks is 3, with offsets 0,
      // 1024 and 2048 and a final entry of 2500.
      totalBlocks = (int)fileLength / 1024;
      int fileRemainder = (int)(fileLength % 1024);
      if (fileRemainder > 0) totalBlocks++;
      int offset = 0;
      for (int block = 0; block < totalBlocks; block++)
      {
        blockOffset[block] = offset;
        offset += 1024;
      }
      blockOffset[totalBlocks] = (int)fileLength;
    }
    catch (FileNotFoundException r)
    {
      result = false;
    }
    catch (IOException e)
    {
      result = false;
    }
    return(result);
  } // buildFileBlockTable()

/**
* This method reads a block (cluster) from the file and returns the data.
*
* The following status codes are currently defined:
* +0      +Number of bytes read.
*         -1 EOF.
*         -2 Bad read.
*
*/
  public int getBlock
  (
    byte[] byteArray,
    int blockNumber
  )
  {
    int result = 0;
    // Block numbers are 1-based; 0, a negative number or a number past totalBlocks reads nothing
    // and returns 0.
    if (blockNumber >= 1 && blockNumber <= totalBlocks)
    {
      int offset = blockOffset[blockNumber-1];
      // Every block is 1024 bytes except possibly the last, whose length comes from the closing
      // file-length entry.
      int length = blockOffset[blockNumber] - offset;
      try
      {
        RandomAccessFile file = new RandomAccessFile
        (
          getFullyQualifiedFileName(),
          "r"
        );
        file.seek(offset);
        // read may return fewer bytes than length, or -1 at end of file; that value is returned as
        // is.
        result = file.read(byteArray, 0, length);
        file.close();
      }
      catch (EOFException x)
      {
        result = -1;
      }
      catch (IOException e)
      {
        result = -2;
      }
    }
    return(result);
  } // getBlock()

/**
* This method creates the directory if it does not currently exist.
*/
  public static void verifyDirectory
  (
    String directory
  )
  {
    File rootDirectory = Sys.getStationHome();
    if (rootDirectory != null)
    {
      String cwd = rootDirectory.getAbsolutePath();
      cwd += '/';
      cwd += directory;
      File wkdir = new File(cwd);
      // mkdirs also creates any missing parent directories and leaves an existing directory alone.
      // Without a station home nothing is created.
      wkdir.mkdirs();
    }
  } // verifyDirectory()
  
/**
* This method swaps the first and second bytes in a 16-bit short.
*/
  public static short swapBytesInShort
  (
    short s
  )
  {
    final int loMask = 0x00FF;
    final int hiMask = 0xFF00;
    // Example: 0x1234 becomes 0x3412. Masking the high byte before the unsigned shift keeps the
    // sign-extended bits out of the result.
    int result = ((s & loMask) << 8) | ((s & hiMask) >>> 8);    
    return ((short)result);
  } // swapBytesInShort()
  
/**
* This method swaps the four bytes in a 32-bit int.
*/
  public static int swapBytesInInt
  (
    int i
  )
  {
    final int m1 = 0x000000FF;
    final int m2 = 0x0000FF00;
    final int m3 = 0x00FF0000;
    final int m4 = 0xFF000000;
    // Example: 0x12345678 becomes 0x78563412. The top byte uses >>> so its sign bit is not copied
    // into the lower bytes.
    int result = ((m1 & i) << 24) | ((m2 & i) << 8) |
                 ((m3 & i) >> 8) | ((m4 & i) >>> 24);
    return (result);
  } // swapBytesInInt()
  
/**
* This method takes pair the hex nybbles of a byte and returns the string
* hex representation
*/
  public static String byteToHex
  (
    byte inByte
  )
  {
   StringBuffer out = new StringBuffer();
   int rawInt;

// convert upper nibble
   rawInt = (inByte >>> 4) & 0x0f;
   out.append(Integer.toHexString(rawInt));
// convert lower nibble
   rawInt = inByte & 0x0f;
   out.append(Integer.toHexString(rawInt));
   return out.toString();
  } // byteToHex()
  
/**
* This method cleans up unterminated ascii strings so that every byte
* below 0x20 is made a space.
*/
  public static void unterminatedAsciiCleanup
  (
    byte[] byteArray,
    int len
  )
  {
    int byteLocation = 0;
    // Only the first len bytes are changed; len must not exceed the array length.
    final int MAX = len;
  
    while (byteLocation < MAX)
    {
      // Bytes are signed, so values 0x80 and above are negative here and are also replaced with
      // spaces.
      if (byteArray[byteLocation] < 0x20) byteArray[byteLocation] = 0x20;
      byteLocation++;
    }
  } // unterminatedAsciiCleanup()
// ---------------------------------------------------------------------------
// Contructors and Initialization
// ---------------------------------------------------------------------------

/**
* This is the class instance initializer.
*/
  private final void init()
  {
    // Room for 65535 blocks of 1024 bytes plus the closing length entry.
    blockOffset = new int[65536];
  } // init()
  
/**
* This is the default constructor for the class.
*/
  public FileIO()
  {
    init();
    fileDir = "LCD";
    fileName = null;
    fullyQualifiedFileName = null;
    totalBlocks = 0;
  } // FileIO() default constructor

/**
* This is a constructor for the class using the given file name.
*/
  public FileIO
  (
    String newFileName
  )
  {
    init();
    fileDir = "LCD";
    setFileName(newFileName);
  } // FileIO() given a file name constructor

/**
* This is a constructor for the class using the given file directory
* and file name. 
*/
  public FileIO
  (
    String directory,
    String newFileName
  )
  {
    init();
    setFileDir(directory);
    setFileName(newFileName);
  } // FileIO() given a file dir and name constructor

} // class FileIO
