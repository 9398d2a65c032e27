// Stand-in for the station framework's javax.baja.file.BFileSpace: only what this module calls.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

/**
 * The files the tool and the station see. Both share one JVM here, so one plain local file
 * space serves both: "^path" is under the station home, "/path" is a local absolute path.
 */
public final class BFileSpace extends BObject
{
  public static final BFileSpace LOCAL = new BFileSpace();

  /** Creates the file at the path (an existing one is kept). */
  public BIFile makeFile(FilePath path) throws IOException
  {
    File f = new File(path.getBody());
    f.createNewFile();
    return new BDataFile(f);
  }

  /** The directory or file named by the body of a "file:" ord, or null when there is none. */
  public BObject resolve(String body)
  {
    File f = body.startsWith("^") ? new File(Sys.getStationHome(), body.substring(1)) : new File(body.substring(1));
    if (f.isDirectory()) return new BDirectory(this, new FilePath(f.getPath()));
    if (f.isFile()) return new BDataFile(f);
    return null;
  }

  private BFileSpace() {}
}
