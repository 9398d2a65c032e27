// Stand-in for the station framework's javax.baja.log.Log: only what this module calls.
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named log on standard error; trace lines are written only while trace is on. */
public final class Log
{
  public static Log getLog(String name) { return logs.computeIfAbsent(name, Log::new); }

  public boolean isTraceOn() { return traceOn; }

  public void trace(String msg) { if (traceOn) System.err.println(name + " TRACE " + msg); }

  public void error(String msg) { System.err.println(name + " ERROR " + msg); }

  public void error(String msg, Throwable e) { System.err.println(name + " ERROR " + msg + ": " + e); }

  private Log(String name) { this.name = name; }

  private static final Map<String, Log> logs = new ConcurrentHashMap<>();
  private final String name;
  private volatile boolean traceOn;
}
