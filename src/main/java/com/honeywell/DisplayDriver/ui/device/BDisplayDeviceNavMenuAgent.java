/*
 * Adds a "Run Emulator" command to the navigation menu of a display device and carries it out.
 * doMakeMenu moves the widgets of the standard component menu into a new menu and, unless the
 * shell is the applet, puts a separator and the Emulate command after each menu item whose text is
 * exactly "Actions". Emulate has the device export an XML file named after its address, writes
 * that file's bytes to layout.xml in the LCD folder under the Baja home, and deletes the export.
 * It then launches the emulator executable in that folder.
 */
package com.honeywell.DisplayDriver.ui.device;

import com.honeywell.DisplayDriver.constants.DeviceConst;
import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BDisplayDevice;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.workbench.nav.BComponentMenuAgent;
import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class BDisplayDeviceNavMenuAgent  extends BComponentMenuAgent implements NetworkConst, DeviceConst
{             
    //////////////////////////////////////////////////////////////////
    // Model
    //////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }                
    public static final Type TYPE = Sys.loadType(BDisplayDeviceNavMenuAgent.class);
       
    //////////////////////////////////////////////////////////////////
    // Singleton
    //////////////////////////////////////////////////////////////////
    
    public final static BDisplayDeviceNavMenuAgent INSTANCE = new BDisplayDeviceNavMenuAgent();
        
    /**
     * Builds the standard component menu and, outside the applet shell,
     * adds a "Run Emulator" command after the "Actions" item.
     */
    protected BMenu doMakeMenu( BWidget owner, BObject target,Context context)
    {      
      BMenu menu = new BMenu();
      
      // The standard menu is built by the superclass, and its widgets are then moved into the new
      // menu.
      BMenu propsMenu = super.doMakeMenu( owner, target, context );
      
      Vector items = new Vector();
      BObject child;
      BWidget[] widgets;
      
	 	SlotCursor i = propsMenu.getProperties();
      
      while( i.nextComponent() )
      {	
      	child = i.get();
      	if( child instanceof  BWidget )
        	items.addElement( child );
      }
      
		// Detaches the collected widgets from propsMenu so that they can be added to the new menu.
		propsMenu.removeAll();
        
      widgets = new BWidget[ items.size() ];
      items.copyInto( widgets );
      
      for( int j = 0; j< widgets.length; j++ )
      {	
      menu.add(null, widgets[j]);
         // Checked for each item; in the applet shell the menu is just the standard items.
         if( !( owner.getShell() instanceof BNiagaraWbApplet ) )
         {
        	 if( widgets[j] instanceof BMenuItem )
			 {
        		 BMenuItem mi = (BMenuItem)widgets[j];
                 String itemText = mi.getText();
                 // An exact match on the displayed text, so an item with any other text gets no
                 // emulator entry.
                 if( itemText.equals( "Actions" ) )
                 {	
                	 menu.add(null, new BSeparator());
                     menu.add(null, new Emulate( owner, (BComponent) target));
                 }
			 }
         }
      }
        
      return menu;

    }
    
    public class Emulate extends Command
	{
	  BDisplayDevice device;             
	  
	  public Emulate( BWidget owner, BComponent slot)
	  {
		 super(owner, "Run Emulator");
		 // The cast needs the menu target to be a BDisplayDevice.
		 device = (BDisplayDevice)slot;
	  }
	  
	  public CommandArtifact doInvoke() throws Exception
	  {		  
        File niagaraHome = Sys.getBajaHome();
        // With no Baja home the command does nothing and returns null.
        if( niagaraHome != null )
        {
       	 try
       	 {
       		 String home = niagaraHome.getAbsolutePath();
           
       		 // export the emulator settings to ^LCD folder
       		 BFoxSession session = (BFoxSession) device.getComponentSpace().getSession();
       		 BOrd lcdOrd = null;
       		 // For example, device address 3 gives "emulate3.xml".
       		 String emulateName = "emulate" + device.getAddress() + ".xml"; 
    
       		 // export xml
       		 device.emulate( BString.make( emulateName ) );      		     		 
       		     		 
       		 // resolve the emulate xml to temp file
       		 lcdOrd = BOrd.make("file:^LCD/" + emulateName);
       		 // The exported file is resolved through the device's Fox session.
       		 BIFile tempFile = (BIFile) lcdOrd.resolve( session ).get();
       		 
       		 // object xml file
       		 String objectName = "layout.xml";
          	    	       
       		 // ^LCD folder
       		 String lcdFolder = home.replace( '\\', '/' ) + "/LCD";       		 
       		 
       		 // create the ord
       		 String ordString = "local:|file:/" + lcdFolder;
       		 lcdOrd = BOrd.make( ordString );
       		 
       		 // get the file path
       		 BDirectory dir = (BDirectory) lcdOrd.resolve(session).get();
       		 FilePath lcdFilePath = dir.getFilePath();
       		 FilePath obFilePath = lcdFilePath.merge(objectName);
       		 BIFile objectFile = dir.getFileSpace().makeFile(obFilePath);
        	 InputStream inStream = tempFile.getInputStream(); 
             OutputStream outStream = objectFile.getOutputStream();                 			 
        	 try
        	 {
        	 if( inStream != null )
      		 {
        		 byte[] buf = new byte[ 10000 ];
        		 int len;
        		 
        		 // Copies in blocks of up to 10000 bytes until read returns 0 or less.
        		 while (( len = inStream.read(buf)) > 0 ) 
        		 { 
        			 outStream.write(buf, 0, len); 
        		 }
      		 }
        	 }
        	 finally
        	 {
        	 if( inStream != null ) inStream.close();
        	 if( outStream != null ) outStream.close();
        	 // Runs even if the copy fails, so the streams are closed and the exported file is
        	 // deleted either way.
        	 tempFile.delete();
        	 }
           
      		 // construct the path in which the emulator will reside
      		 String lcdFolderString = home + "\\" + "LCD";
      		 String path = lcdFolderString + "\\" + "DeviceEmulator.exe";
                
      		 // path of the nk file
      		 String nkPath = lcdFolderString + "\\" + "nk.bin";
      		 
      		 // construct parameters for loading the emulator
      		 String[] params = { path, nkPath, "/sharedfolder", lcdFolderString, "/skin", "skin.xml" };
           
      		 // working directory of the emulator
      		 File emulatePath = new File( lcdFolderString );
      		 
      		 // start the emulator
      		 Runtime.getRuntime().exec(params, null, emulatePath );
      		 
      	 }
      	 
      	 catch( IOException e )
      	 {      		 
      		// Only IOException is caught; it is printed and passed on, so the command shows it.
      		// Other exceptions leave this method.
      		System.out.println( "ERROR occurred during emulation:" + e);
      		throw e;
      	 }
      	 
        }
        
		return null;
	  }
	}
};
