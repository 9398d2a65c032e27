// Stand-in for the station framework's javax.baja.sys.Cursor: only what this module calls.
package javax.baja.sys;

/** Walks a sequence of objects: next() moves to the following one, get() returns it. */
public interface Cursor
{
  boolean next();

  BObject get();
}
