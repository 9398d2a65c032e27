package com.honeywell.DisplayDriver.components;

import com.honeywell.DisplayDriver.constants.NetworkConst;

import javax.baja.license.Feature;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

/**
 *	This class provides license-checking functions.
 *	 
 */
public class Licensing implements NetworkConst
{

/**
 * Checks if the specified license is installed.
 * 
 * @param featureCode  String 'feature' code
 * @return true if feature is license-enabled.
 */
public static boolean isFeatureLicensed(String featureCode)
{
Feature[] features;
Feature feature;

// Stays false when the feature list is empty or no name matches.
boolean result = false;
boolean found = false;
int index;
    
	features = Sys.getLicenseManager().getFeatures();
	// The search stops at the first matching name. If that entry has expired, later entries with
	// the same name are not examined.
	for (index=0; (!found) && (index < features.length); index++)
	{
		feature = features[index];
		if (feature.getFeatureName().equals(featureCode))
		{
			found = true; 
			if (!feature.isExpired()) result = true; 
		}
	}
    return result;
}  //  isFeatureLicensed()
 

/**
 * Throws a LocalizableRuntimeException if the specified feature is not licensed or has expired.
 */
public static void checkDriverFeature(String moduleName)
{
   Feature[] features;
   Feature feature;

   boolean isLicensed = false;
   boolean featureFound = false;
   int index;
    

      features = Sys.getLicenseManager().getFeatures();
      for(index = 0; (!featureFound) && (index < features.length); ++index)
      {
         feature = features[index];
         if(feature.getFeatureName().equals(moduleName))
         {
            featureFound = true; 
            if(!feature.isExpired())
               isLicensed = true;
         }
      }

      // A missing feature and an expired feature both throw.
      if(!isLicensed)
      {
         // Module name and key from which the localized message is looked up; the module string
         // equals NetworkConst.moduleName.
         throw new LocalizableRuntimeException("honeywellLCD", "license.feature.fail");
      }
}  //  checkDriverFeature()

/*
 * Empty constructor to prevent instantiation.
 * 
 */
private Licensing()
{
}

}  //  Licensing
