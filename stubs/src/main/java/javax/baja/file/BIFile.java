// Stand-in for the station framework's javax.baja.file.BIFile: only what this module calls.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file of a file space. */
public interface BIFile
{
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
  void delete() throws IOException;
}
