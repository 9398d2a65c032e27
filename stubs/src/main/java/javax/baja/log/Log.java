// Stand-in for the station framework's javax.baja.log.Log: only what this module calls.
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named log on standard error; trace is never on here, so the module writes no trace lines. */
public final class Log
{
  public static Log getLog(String name) { return logs.computeIfAbsent(name, Log::new); }

  /** Trace is never switched on in this stand-in. */
  public boolean isTraceOn() { return false; }

  public void trace(String msg) { System.err.println(name + " TRACE " + msg); }

  public void error(String msg, Throwable e) { System.err.println(name + " ERROR " + msg + ": " + e); }

  private Log(String name) { this.name = name; }

  private static final Map<String, Log> logs = new ConcurrentHashMap<>();
  private final String name;
}
