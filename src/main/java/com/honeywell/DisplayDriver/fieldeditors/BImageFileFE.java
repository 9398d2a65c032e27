package com.honeywell.DisplayDriver.fieldeditors;

import com.honeywell.DisplayDriver.constants.NetworkConst;

import java.io.File;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.list.BList;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for choosing an image file from the LCD images directory</p>
 */
public class BImageFileFE extends BWbFieldEditor implements NetworkConst
{
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BImageFileFE.class);

	protected Lexicon lexicon;	//lexicon in use
	BTextDropDown editField;	//dropdown to hold image file names
	private boolean loaded;		//is editor loaded?

	/**
	 * Initialize the field editor</p>
	 */
	private final void init()
	{
		editField = new BTextDropDown();
		linkTo(editField, BTextDropDown.valueModified, setModified);
		linkTo(editField, BTextDropDown.actionPerformed, actionPerformed);

		setContent(editField);
	}

	protected void doLoadValue(BObject value, Context cx) 
	{
		// The list is built only on the first load.
		if (!loaded)
		{
			String currentValue;

			init();

			currentValue = value.toString();
			
			String noValue = lexicon.getText("ImageFileFE.imageNone");
			if (currentValue.equals(""))
				((BTextDropDown)getContent()).setText(noValue);
			else
				((BTextDropDown)getContent()).setText(currentValue);

			int maxLen = 20;
			int i = 0;
			int itemIndex = 0;

			//Populate with image files in /BajaHome/LCD/images
			//If none, then leave as none selected
			
			BList controlList = editField.getList();

			// "none" is entry 0, so a current value with no matching file leaves "none" selected.
			controlList.addItem(noValue);

			//number of entries in the list so far
			int itemCount = 1;

			File bajaHome = Sys.getBajaHome();
			if (bajaHome != null)
			{
				// Images are looked up only in LCD/images under the Baja home.
				String dirName = bajaHome.getAbsolutePath() + "/LCD/images";
				File dir = new File(dirName);

				// listFiles gives null when the directory is missing, leaving only "none" in the
				// list.
				File[] files = dir.listFiles();

				if (files != null)
				{
					for (i = 0; i < files.length; i++)
					{
						File f = files[i];
						// Subdirectories are skipped and take no list position.
						if (f.isFile())
						{
							String name = f.getName(); 
							controlList.addItem(name);

							// itemCount counts "none" as well, so the third file found sits at
							// index 3.
							if (currentValue.equals(name))
								itemIndex = itemCount;

							itemCount++;

							if (name.length() > maxLen)
								maxLen = name.length();
						}
					}
				}
			}

			editField.getEditor().setVisibleColumns(maxLen);

			// Selects the matching entry and scrolls it into view.
			editField.getList().setSelectedIndex(itemIndex);
			editField.getList().ensureItemIsVisible(itemIndex);
			
			loaded = true;
		}
	}

	/**
	 * Save edited value to slot</p>
	 * 
	 * @param oldValue
	 * @param cx
	 * 
	 * @return newValue
	 */
	protected BObject doSaveValue(BObject oldValue, Context cx) 
	{
		BString newValue;

		// Picking the "none" text saves an empty string, the same value that load shows as "none".
		if (editField.getText().equals(lexicon.getText("ImageFileFE.imageNone")))
			newValue = BString.make("");
		else
			newValue = BString.make(editField.getText());

		return newValue;
	}

	/**
	 * No-arg constructor</p>
	 */
	public BImageFileFE()
	{
		initDefaults();
		loaded = false;
	}

  ////////////////////////////////////////////////////////////////
  // initSlotDefaults
  ////////////////////////////////////////////////////////////////

  private final void initDefaults()
  {
  	lexicon = Lexicon.make("honeywellLCD");
  	loaded = false;
  }
}
