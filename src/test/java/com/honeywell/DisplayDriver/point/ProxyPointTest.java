package com.honeywell.DisplayDriver.point;

import static org.junit.Assert.*;

import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.units.BUnit;

import org.junit.Test;

public class ProxyPointTest
{
  /** configurePoint gives the point its facets and a new proxy ext whose device facets hold the units. */
  @Test public void configurePointPutsFacetsAndProxyExt()
  {
    BBasicPointDeviceExt deviceExt = new BBasicPointDeviceExt();
    BNumericWritable point = new BNumericWritable();
    deviceExt.add("point", point);
    BUnit unit = BUnit.getUnit("fahrenheit");
    deviceExt.configurePoint(point, unit, 2, 0, 100);

    assertEquals(BFacets.makeNumeric(unit, 2, 0, 100), point.getFacets());
    assertTrue(point.getProxyExt() instanceof BBasicPointProxyExt);
    assertEquals(BFacets.make("units", unit), ((BProxyExt)point.getProxyExt()).getDeviceFacets());
  }

  /** pointOk sets value and status, pointFail faults the point, pointFault keeps the cause; the point's set reaches the ext's doWrite, which reports writeOk only while operational. */
  @Test public void pointReportsAndWrites()
  {
    BBasicPointDeviceExt deviceExt = new BBasicPointDeviceExt();
    BNumericWritable point = new BNumericWritable();
    deviceExt.setProxyExtension(point);
    BBasicPointProxyExt ext = (BBasicPointProxyExt)point.getProxyExt();

    deviceExt.pointOk(point, 21.5);
    assertEquals(21.5, point.getOut().getValue(), 0);
    assertTrue(point.getOut().getStatus().isOk());
    point.doSet(BDouble.make(30));
    assertEquals(30, ((BStatusNumeric)ext.getWriteValue()).getValue(), 0);

    deviceExt.pointFail(point, "timeout");
    assertTrue(point.getOut().getStatus().isFault());
    assertEquals(30, point.getOut().getValue(), 0);
    assertEquals("", ext.getFaultCause());
    point.doSet(BDouble.make(40));
    assertEquals(30, ((BStatusNumeric)ext.getWriteValue()).getValue(), 0);

    deviceExt.pointFault(point, "bad sensor");
    assertEquals("bad sensor", ext.getFaultCause());
    deviceExt.pointOk(point, 5, BStatus.make(BStatus.ALARM));
    assertEquals(BStatus.make(BStatus.ALARM), point.getOut().getStatus());
    assertEquals("", ext.getFaultCause());
  }
}
