/*
 * Declares the calls a data refresh driver uses to poll and clear an item's pending transmit,
 * communication and encoded flags, and registers this interface's Type through a class cached in
 * the loader's static field.
 */
package com.honeywell.DisplayDriver.layout.controls;

import javax.baja.status.BIStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDataRefresh extends BIStatus 
{

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	public static final Type TYPE = initType();
	
	static Type initType()
	{
		// Reuses the class cached by an earlier lookup, so loading happens only once.
		Class cls = BIDataRefreshLoader.dataRefreshClass;
		if(cls == null)
		{
		  // Class.forName on the array name gives the array class, and passing false makes
		  // loadClass return its component type, this interface; a missing class surfaces as
		  // NoClassDefFoundError.
		  cls = BIDataRefreshLoader.loadClass("[Lcom.honeywell.DisplayDriver.layout.controls.BIDataRefresh;", false);
		  BIDataRefreshLoader.dataRefreshClass = cls;
		}
			
		return Sys.loadType(cls);
	}


/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public abstract boolean isTransmitRequested();

	public abstract boolean isCommRequestActive();

	public abstract void setCommRequest();

	public abstract void resetCommRequest();

	public abstract boolean isItemEncoded();

	public abstract void setItemEncoded();

	public abstract void resetItemEncoded();

	public abstract void resetDataRefreshRequest(); 
}
