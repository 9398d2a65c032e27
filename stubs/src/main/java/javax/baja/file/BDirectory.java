// Stand-in for the station framework's javax.baja.file.BDirectory: only what this module calls.
package javax.baja.file;

import javax.baja.sys.BObject;

/** A directory of a file space. */
public class BDirectory extends BObject
{
  public BDirectory(BFileSpace space, FilePath path)
  {
    this.space = space;
    this.path = path;
  }

  public FilePath getFilePath() { return path; }
  public BFileSpace getFileSpace() { return space; }

  private final BFileSpace space;
  private final FilePath path;
}
