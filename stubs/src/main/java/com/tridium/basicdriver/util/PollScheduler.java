// Stand-in for the station framework's basic driver poll scheduler (com.tridium.basicdriver.util): only what this module calls.
package com.tridium.basicdriver.util;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BRelTime;

/**
 * Polls the subscribed pollables on one thread: each is polled when the rate of its poll
 * frequency (fast, normal or slow) has passed since its last poll or its subscription.
 */
public class PollScheduler
{
  public BRelTime getFastRate() { return fastRate; }
  public void setFastRate(BRelTime v) { fastRate = v; }
  public BRelTime getNormalRate() { return normalRate; }
  public void setNormalRate(BRelTime v) { normalRate = v; }
  public BRelTime getSlowRate() { return slowRate; }
  public void setSlowRate(BRelTime v) { slowRate = v; }

  public synchronized void subscribe(BIBasicPollable p) { last.putIfAbsent(p, System.currentTimeMillis()); }
  public synchronized void unsubscribe(BIBasicPollable p) { last.remove(p); }

  public synchronized void start()
  {
    if (thread != null) return;
    thread = new Thread(this::run, "poll scheduler");
    thread.setDaemon(true);
    thread.start();
  }

  /** Ends the thread once its current poll is done. */
  public void stop() throws InterruptedException
  {
    Thread t;
    synchronized (this)
    {
      t = thread;
      thread = null;
      notifyAll();
    }
    if (t != null && t != Thread.currentThread()) t.join();
  }

  private void run()
  {
    Thread me = Thread.currentThread();
    while (true)
    {
      BIBasicPollable due = null;
      synchronized (this)
      {
        if (thread != me) return;
        long now = System.currentTimeMillis();
        for (Map.Entry<BIBasicPollable, Long> e : last.entrySet())
          if (now - e.getValue() >= rateOf(e.getKey()).getMillis()) { due = e.getKey(); break; }
        if (due == null)
        {
          try { wait(10); } catch (InterruptedException e) { return; }
          continue;
        }
        last.remove(due);
        last.put(due, now);
      }
      try { due.poll(); }
      catch (RuntimeException e) { System.err.println("poll of " + due + " failed: " + e); }
    }
  }

  private BRelTime rateOf(BIBasicPollable p)
  {
    BPollFrequency f = p.getPollFrequency();
    return f == BPollFrequency.fast ? fastRate : f == BPollFrequency.slow ? slowRate : normalRate;
  }

  private volatile BRelTime fastRate = BRelTime.makeSeconds(1);
  private volatile BRelTime normalRate = BRelTime.makeSeconds(5);
  private volatile BRelTime slowRate = BRelTime.makeSeconds(30);
  private final Map<BIBasicPollable, Long> last = new LinkedHashMap<>();
  private Thread thread;
}
