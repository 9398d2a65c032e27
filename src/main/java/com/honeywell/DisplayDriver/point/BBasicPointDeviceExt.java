package com.honeywell.DisplayDriver.point;

import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.constants.MessageConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BPollableDevice;
import com.honeywell.DisplayDriver.folder.BBasicPointFolder;
import com.honeywell.DisplayDriver.messages.BasicDeviceResponse;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
{@code BBasicPointDeviceExt} is the base class for the point device extensions of this driver.
@see BBasicPointProxyExt
*/
public class BBasicPointDeviceExt extends BPointDeviceExt implements NetworkConst, DeviceConst, MessageConst{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Registers this class with the type system; getType() returns it so instances resolve to this
   * type.
   */
  public static final Type TYPE = Sys.loadType(com.honeywell.DisplayDriver.point.BBasicPointDeviceExt.class);

////////////////////////////////////////////////////////////////
// Getters
////////////////////////////////////////////////////////////////

  public Type getDeviceType(){
    return BPollableDevice.TYPE;
  }

  public Type getPointFolderType(){
    return BBasicPointFolder.TYPE;
  }

  public Type getProxyExtType(){
    return BBasicPointProxyExt.TYPE;
  }

////////////////////////////////////////////////////////////////
// Configuration methods
////////////////////////////////////////////////////////////////

/**
Initialize the specified BooleanPoint from a network read
using the specified boolean messages for true/false.
*/
  public void configurePoint(BBooleanPoint point, String trueMsg, String falseMsg){
    // The two strings become the boolean facets' true and false text.
    configurePoint(point, BFacets.makeBoolean(trueMsg, falseMsg));
  }

/**
Initialize the specified NumericPoint from a network read
with one decimal point displayed.
@param  unit    Units of the point expressed as an instance
                of {@link javax.baja.units.BUnit}.
@param  min     Minimum value for the point expressed as an
                integer.
@param  max     Maximum value for the point expressed as an
                integer.
*/
  public void configurePoint(BNumericPoint point, BUnit unit, int min, int max){
    // Always one decimal place; min and max are whole numbers, so a range like 0 to 100 works but
    // 0.5 cannot be given here.
    configurePoint(point, BFacets.makeNumeric(unit, 1, min, max));
  }

/**
Initialize the specified NumericPoint from a network read.
@param  unit    Units of the point expressed as an instance
                of {@link javax.baja.units.BUnit}.
@param  decimals    Number of decimal points to be displayed.
@param  min     Minimum value for the point expressed as an
                integer.
@param  max     Maximum value for the point expressed as an
                integer.
*/
  public void configurePoint(BNumericPoint point, BUnit unit, int decimals, int min, int max){
    configurePoint(point, BFacets.makeNumeric(unit, decimals, min, max));
  }

/**
Initialize the specified NumericPoint from a network read
using an instance of {@link javax.baja.driver.point.BProxyConversion}.
*/
  public void configurePoint(BNumericPoint point, BProxyConversion conv, BFacets facets){
    point.setFacets(facets);  // need facets on control point too
    // Must run before the cast below, which reads the proxy ext that this call installs. Any
    // previous proxy ext and its conversion are replaced.
    setProxyExtension(point);
    ((BProxyExt)point.getProxyExt()).setConversion(conv);
  }

/**
Initialize the specified ControlPoint using facets.
The units facet will automatically be converted to a proxy
facet for consistency.
*/
  public void configurePoint(BControlPoint point, BFacets facets){
    // The full facets go on the control point; only the units reach the proxy's device facets
    // below.
    point.setFacets(facets);
    // Installs a new proxy ext before getProxyExt() is read, so settings on an earlier ext are
    // lost.
    setProxyExtension(point);

    // Without a units entry BUnit.NULL is used, so the device facets always get a units key.
    BUnit units = (BUnit)facets.get("units", BUnit.NULL);

    // switch units facet to device facet
    BProxyExt proxy = (BProxyExt)point.getProxyExt();
    // Replaces the device facets with units alone; precision, min and max stay only on the point.
    proxy.setDeviceFacets(BFacets.make("units", units));
  }

/**
Initialize the specified NumericPoint from a network read
using an instance of {@link javax.baja.driver.point.BProxyConversion}.
*/
  public void configurePoint(BNumericPoint point, BProxyConversion conv, BUnit unit, int min, int max){
    configurePoint(point, conv, BFacets.makeNumeric(unit, 1, min, max));
  }

/**
Initialize the specified NumericPoint from a network read
using an instance of {@link javax.baja.driver.point.BProxyConversion}.
*/
  public void configurePoint(BNumericPoint point, BProxyConversion conv, BUnit unit, int decimals, double min, double max){
    // Same as the int overload, but allows fractional limits such as 0.5 to 99.5.
    configurePoint(point, conv, BFacets.makeNumeric(unit, decimals, min, max));
  }

  // quick to make, but derivative class should override for
  // a more specific PointProxyExt derivative
  public void setProxyExtension(BControlPoint point) {
    // A new extension on every call, replacing whatever ext the point had.
    point.setProxyExt(new BBasicPointProxyExt());
  }

////////////////////////////////////////////////////////////////
// Returning status (success)
////////////////////////////////////////////////////////////////

/**
Hook for a successful read; does nothing here.
*/
  public void readOk(BasicDeviceResponse reply)
  {
  }

/**
Hook for a successful read with data; does nothing here.
*/
  public void readOk(BasicDeviceResponse reply, int data)
  {
  }

  /**
   * Hook for a failed read; does nothing here.
   */
  public void readFail(String cause)
  {
  }

/**
Get the point's BBasicPointProxyExt and call readOk()
with the value wrapped in a BStatusBoolean.
<p>
This method calls the 3-parameter version with a status of ok.
*/
  public void pointOk(BBooleanPoint node, boolean val) {
    pointOk(node, val, BStatus.ok);
  }

/**
Get the point's BBasicPointProxyExt and call readOk()
with the value wrapped in a BStatusBoolean using given status.
*/
  public void pointOk(BBooleanPoint node, boolean val, BStatus status) {
    // A null node or a point without a proxy ext is ignored silently. A proxy ext of another class
    // makes the cast throw ClassCastException.
    if(node != null) {
      BBasicPointProxyExt ext = (BBasicPointProxyExt)node.getProxyExt();
      if (ext != null) ext.readOk(new BStatusBoolean(val, status));
    }
  }

/**
Get the point's BBasicPointProxyExt and call readOk().
The value will be wrapped in a BStatusNumeric. This method calls
the 3-parameter version with a status of ok.
*/
  public void pointOk(BNumericPoint node, double val) {
    pointOk(node, val, BStatus.ok);
  }

/**
Get the point's BBasicPointProxyExt and call readOk().
The value will be wrapped in a BStatusNumeric using given status.
*/
  public void pointOk(BNumericPoint node, double val, BStatus status) {
    if(node != null) {
      BBasicPointProxyExt ext = (BBasicPointProxyExt)node.getProxyExt();
      if (ext != null) ext.readOk(new BStatusNumeric(val, status));
    }
  }

/**
Get the point's BBasicPointProxyExt and call readOk().
The value will be wrapped in a BStatusEnum.
<p>
This method calls pointOk(node, val, status) with a status of ok.
*/
  public void pointOk(BEnumPoint node, int val) {
    pointOk(node, val, BStatus.ok);
  }
/**
Get the point's BBasicPointProxyExt and call readOk(BStatusValue).
The value will be wrapped in a BStatusEnum using given status.
*/
  public void pointOk(BEnumPoint node, int val, BStatus status){
    if(node != null) {
      BBasicPointProxyExt ext = (BBasicPointProxyExt)node.getProxyExt();
      // val is used directly as the enum ordinal with no range check, so a value of 7 reads as
      // ordinal 7.
      if (ext != null) ext.readOk(new BStatusEnum(BDynamicEnum.make(val), status));
    }
  }

////////////////////////////////////////////////////////////////
// Returning status (failure)
////////////////////////////////////////////////////////////////
/**
Get the point's BBasicPointProxyExt and call readFail(msg)
*/
  public void pointFail(BControlPoint node, String msg) {
    if(node != null) {
      BBasicPointProxyExt ext = (BBasicPointProxyExt)node.getProxyExt();
      if (ext != null) ext.readFail(msg);
    }
  }

/**
Get the point's BBasicPointProxyExt, call readFail(msg) and
then set the fault cause.
*/
  public void pointFault(BControlPoint node, String msg) {
    if(node != null) {
      BBasicPointProxyExt ext = (BBasicPointProxyExt)node.getProxyExt();
      if (ext != null) {
        // readFail runs first, then the same message is kept as the fault cause; both use the one
        // string.
        ext.readFail(msg);
        ext.setFaultCause(msg);
      }
    }
  }

////////////////////////////////////////////////////////////////
// Tree Management
////////////////////////////////////////////////////////////////

/**
Any parent is legal for this extension.
*/
  public boolean isParentLegal(BComponent parent)
  {
    // No restriction on where this extension may be placed.
    return true;
  }

////////////////////////////////////////////////////////////////
// Point Configuration
////////////////////////////////////////////////////////////////
/**
* Shortcut to creating numeric facets with a unit null
*
* @return facets
*/
public BFacets makeFacetsUnitNull(){
//  Make facets
  return BFacets.make(BFacets.makeNumeric(), BFacets.make("units", BUnit.getUnit("null")));
}

////////////////////////////////////////////////////////////////
// StringPoint support
////////////////////////////////////////////////////////////////
  /**
  * Report a new value of a string point with a status of ok
  */
  public void monitoringPointOk(BStringPoint node, String val)
  {
  // Same as the three-argument form with BStatus.ok.
  monitoringPointOk(node, val, BStatus.ok);
  }

  /**
  * Report a new value of a string point using given status
  */
  public void monitoringPointOk(BStringPoint node, String val,BStatus st){
    // Null node or missing proxy ext: the value is dropped. The ext must be a BBasicPointProxyExt,
    // or the cast throws.
    if(node != null) {
      BBasicPointProxyExt ext = (BBasicPointProxyExt)node.getProxyExt();
      if (ext != null) ext.readOk(new BStatusString(val, st));
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  protected Lexicon lexicon;

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private final void init() {
    // Loaded once per instance, at construction.
    lexicon = Lexicon.make("honeywellLCD");
  }

/**
Default Constructor for BBasicPointDeviceExt.
*/
  public BBasicPointDeviceExt() {
    init();
  }
  
}
