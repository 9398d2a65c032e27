package com.honeywell.DisplayDriver.layout.controls;

final class BIDataRefreshLoader {
	
	static Class dataRefreshClass;
	
  // loads the named class; an array name yields its component type unless arraySpecified
  static Class loadClass(String s, boolean arraySpecified)
  {
    try
    {
      Class cls = Class.forName(s);
      if(!arraySpecified)
        cls = cls.getComponentType();
      return cls;
    }
    catch(ClassNotFoundException ex)
    {
      // A missing class surfaces as an Error carrying the original message, not as a checked
      // exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }	
}
