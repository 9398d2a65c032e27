// Stand-in for the station framework's javax.baja.file.BDataFile: a plain local file, as the stand-in's file space hands out.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.sys.BObject;

/** A file of the local file space. */
public class BDataFile extends BObject implements BIFile
{
  public BDataFile(File file) { this.file = file; }

  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }

  public void delete() throws IOException
  {
    if (!file.delete()) throw new IOException("cannot delete " + file);
  }

  private final File file;
}
