// Stand-in for the station framework's javax.baja.file.FilePath: only what this module calls.
package javax.baja.file;

/** The path of a file in its file space: here, the local path. */
public class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }

  /** The path of a name inside this one. */
  public FilePath merge(String name) { return new FilePath(body.endsWith("/") ? body + name : body + '/' + name); }

  private final String body;
}
