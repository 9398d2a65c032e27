// Stand-in for the station framework's basic driver pollable (com.tridium.basicdriver.util.BIBasicPollable): only what this module calls.
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BPollFrequency;

/** Something the poll scheduler polls at the rate of its poll frequency. */
public interface BIBasicPollable
{
  void poll();

  BPollFrequency getPollFrequency();
}
