/*
 * Holds the identity, firmware and hardware readings reported by a display device as read-only
 * properties, filled in one pass by update from a comma-separated text record. update first clears
 * every property, then assigns the record's fields by position, so any field the record lacks
 * keeps its cleared value. checkAdd and isParentLegal keep the component under a BDisplayDevice
 * and, once it is in a running station, let it hold only name-map or annotation children.
 */
package com.honeywell.DisplayDriver.components;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * Stores device information from a device.
 */
public class BDeviceInfo extends BComponent implements NetworkConst {
	public static final Property productId = newProperty(Flags.READONLY, new String(), null);

	public String getProductId() {
		return getString(productId);
	}

	public void setProductId( String v ) {
		setString(productId, v, null);
	}

	public static final Property copyright = newProperty(Flags.READONLY, new String(), null);

	public String getCopyright() {
		return getString(copyright);
	}

	public void setCopyright( String v ) {
		setString(copyright, v, null);
	}

	public static final Property serialNumber = newProperty(Flags.READONLY, new String(), null);

	public String getSerialNumber() {
		return getString(serialNumber);
	}

	public void setSerialNumber( String v ) {
		setString(serialNumber, v, null);
	}

	public static final Property manufactureTimestamp = newProperty(Flags.READONLY, new String(), null);

	public String getManufactureTimestamp() {
		return getString(manufactureTimestamp);
	}

	public void setManufactureTimestamp( String v ) {
		setString(manufactureTimestamp, v, null);
	}

	public static final Property lowLevelBootLoader = newProperty(Flags.READONLY, new String(), null);

	public String getLowLevelBootLoader() {
		return getString(lowLevelBootLoader);
	}

	public void setLowLevelBootLoader( String v ) {
		setString(lowLevelBootLoader, v, null);
	}

	public static final Property highLevelBootLoader = newProperty(Flags.READONLY, new String(), null);

	public String getHighLevelBootLoader() {
		return getString(highLevelBootLoader);
	}

	public void setHighLevelBootLoader( String v ) {
		setString(highLevelBootLoader, v, null);
	}

	public static final Property opSysId = newProperty(Flags.READONLY, new String(), null);

	public String getOpSysId() {
		return getString(opSysId);
	}

	public void setOpSysId( String v ) {
		setString(opSysId, v, null);
	}

	public static final Property kernelVersion = newProperty(Flags.READONLY, new String(), null);

	public String getKernelVersion() {
		return getString(kernelVersion);
	}

	public void setKernelVersion( String v ) {
		setString(kernelVersion, v, null);
	}

	public static final Property appVersion = newProperty(Flags.READONLY, new String(), null);

	public String getAppVersion() {
		return getString(appVersion);
	}

	public void setAppVersion( String v ) {
		setString(appVersion, v, null);
	}

	/**
	 * Facets show the value in Fahrenheit with one decimal place.
	 */
	public static final Property boardTemperature = newProperty(Flags.READONLY, 0.0D,
			BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));

	public double getBoardTemperature() {
		return getDouble(boardTemperature);
	}

	public void setBoardTemperature( double v ) {
		setDouble(boardTemperature, v, null);
	}

	public static final Property contrastVoltage = newProperty(Flags.READONLY, 0.0D, null);

	public double getContrastVoltage() {
		return getDouble(contrastVoltage);
	}

	public void setContrastVoltage( double v ) {
		setDouble(contrastVoltage, v, null);
	}

	public static final Type TYPE = Sys.loadType(BDeviceInfo.class);

	public Type getType() {
		return TYPE;
	}

	/* Manual code for interface */
	public void update( String deviceInfo ) {
		// Clearing every property first means a null, empty or short record leaves the rest as
		// empty strings or 0.0, not values from an earlier update.
		setProductId("");
		setCopyright("");
		setSerialNumber("");
		setManufactureTimestamp("");
		setLowLevelBootLoader("");
		setHighLevelBootLoader("");
		setOpSysId("");
		setKernelVersion("");
		setAppVersion("");
		setBoardTemperature(0.0D);
		setContrastVoltage(0.0D);
		
		if (deviceInfo != null)
		{
			int iField = 0;
			while (iField < 12 && deviceInfo.length() > 0)
			{
				int loc = deviceInfo.indexOf(',');
				if (loc == -1)
				{
					// The last field has no trailing comma, so it runs to the end of the string.
					loc = deviceInfo.length();
				}

				// Adjacent commas give an empty field, which stores an empty string for the text
				// properties.
				String field = deviceInfo.substring(0, loc);

				switch(iField)
				{
				case 0:
					setProductId(field);
					break;

				case 1:
					setCopyright(field);
					break;

				case 2:
					setSerialNumber(field);
					break;

				case 3:
					setManufactureTimestamp(field);
					break;

				case 4:
					setLowLevelBootLoader(field);
					break;

				case 5:
					setHighLevelBootLoader(field);
					break;

				case 6:
					setOpSysId(field);
					break;

				case 7:
					// The board temperature arrives in tenths of a degree, so "725" is stored as
					// 72.5. A field that is empty or not a number leaves the value cleared.
					try { setBoardTemperature(Double.parseDouble(field) / 10.00D); } catch (NumberFormatException e) {}
					break;

				case 8:
					// The contrast voltage is stored as parsed, with no scaling, and a non-numeric
					// field leaves it at 0.0.
					try { setContrastVoltage(Double.parseDouble(field)); } catch (NumberFormatException e) {}
					break;

				case 9:
					// Positions 9 and 10 hold the application and then the kernel version, the
					// reverse of the order the properties are declared in.
					setAppVersion(field);
					break;

				case 10:
					setKernelVersion(field);
					break;
				}

				// Step past the comma. When it was the last character, or no comma was found, the
				// remainder becomes empty and the loop ends, so "A," yields just one field.
				loc += 1;
				if (loc < deviceInfo.length())
				{
					deviceInfo = deviceInfo.substring(loc);
				}
				else
				{
					deviceInfo = "";
				}
				iField += 1;
			}
		}
	} // update
	
	/* Parent Override */
	public void checkAdd( String name, BValue newValue, int flags, BFacets facets, Context cx ) {
		// Added in Station?
		if ((cx != null) && (!cx.equals(Context.decoding))) {
			// Checked only for adds with a non-null context outside decoding, so a station loading
			// from storage keeps whatever children it saved. Otherwise only name maps and
			// workspace annotations are accepted, and anything else is rejected with a localized
			// error.
			if (newValue.getType().equals(BNameMap.TYPE))
			{
			}
			else if (newValue.getType().equals(BWsAnnotation.TYPE))
			{
			}
			else
			{
				throw new LocalizableRuntimeException("honeywellLCD", "DeviceInfo.invalidChild");
			}
		}
	} // checkAdd

	public boolean isParentLegal( BComponent newParent ) {
		// Only a BDisplayDevice may hold this component.
		return (newParent instanceof BDisplayDevice);

	} // isParentLegal
}
