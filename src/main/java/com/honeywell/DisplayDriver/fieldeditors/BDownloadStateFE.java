/*
 * A string field editor whose control is built on the first load from the context's facets:
 * "multiLine" picks a ten-row editor pane or a single-line field, "fieldWidth" sets the width, and
 * "min", "max" and "mustBeSlotName" set the save checks. Each later load only replaces the text.
 * Saving checks the text against those settings and returns it as a BString. Brushes handed in
 * through fw() are stored in shared fields that the inner Renderer reads when painting.
 */
package com.honeywell.DisplayDriver.fieldeditors;

import javax.baja.gx.BBrush;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.text.Segment;
import javax.baja.ui.text.TextRenderer;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Text field editor whose foreground and background colors follow
 * the colors pushed to it through fw().
 */
public class BDownloadStateFE extends BWbFieldEditor
{
	
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDownloadStateFE.class);

  static final int VISIBLE_COLUMNS = 80;

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  BTextEditor text;
  /**
   * Bounds on the length of the saved text, not on a numeric value. They are filled from the
   * facets on the first load.
   */
  int min, max;
  boolean mustBeSlotName;
  /**
   * BBrush.NULL in either field means the renderer keeps its own default color.
   */
  BBrush fg, bg;

////////////////////////////////////////////////////////////////
// Editor
////////////////////////////////////////////////////////////////
	  /** 
	   * @param readonly - if true, make uneditable
	   */
  protected void doSetReadonly(boolean readonly)
  {
    // text is null until the first load, so a readonly change made before then is not lost: the
    // first load applies isReadonly() itself.
    if (text != null) text.setEditable(!readonly);
  }

  /**
   * Facets are read only while text is null, so a later load with a context carrying different
   * facets does not rebuild or re-bound the control.
   */
  protected void doLoadValue(BObject value, Context cx) 
  {
    // single time init
    if (text == null)
    {
      // figure out what kind of control to use
      BBoolean bMultiLine = null;
      if (cx != null) { bMultiLine = (BBoolean)cx.getFacet("multiLine"); }
      // A null context or a missing facet gives a single-line field.
      boolean multiLine = (bMultiLine != null) ? bMultiLine.getBoolean() : false;

      // figure out bounds
      BNumber bMax = null;
      if (cx != null) { bMax = (BNumber)cx.getFacet("max"); }
      // With a "max" facet of 8, a nine-character entry is rejected on save.
      max = (bMax != null) ? bMax.getInt() : Integer.MAX_VALUE;
      BNumber bMin = null;
      if (cx != null) { bMin = (BNumber)cx.getFacet("min"); }
      min = (bMin != null) ? bMin.getInt() : 0;

      // figure out width
      BInteger fieldWidth = null;
      if (cx != null) { fieldWidth = (BInteger)cx.getFacet("fieldWidth"); }
      int visCols = (fieldWidth != null) ? fieldWidth.getInt() : VISIBLE_COLUMNS;
      // A "fieldWidth" of zero or less is raised to one column.
      visCols = Math.max(visCols, 1);

      // figure out slot name facet
      BBoolean bSlotName = null;
      if (cx != null) { bSlotName = (BBoolean)cx.getFacet("mustBeSlotName"); }
      mustBeSlotName = (bSlotName != null) ? bSlotName.getBoolean() : false;

      // create control
      if (multiLine)
      {
        BTextEditorPane tep = new BTextEditorPane(10, visCols);
        text = tep.getEditor();
        text.setRenderer(new Renderer());
        setEditor(tep);
      }
      else
      {
        text = new BTextField("", visCols);
        // Only the single-line field forwards Enter as this editor's actionPerformed.
        linkTo(text, BTextField.actionPerformed, actionPerformed);
        this.text.setRenderer(new Renderer());
        setEditor(text);
      }

      // listen for modification
      linkTo(text, BTextEditor.textModified, setModified);

      // initialize readonly state
      text.setEditable(!isReadonly());
    }
    
    // Runs on every load and overwrites any unsaved edit with the value's text.
    text.setText(value.toString());	
  }

  protected BObject doSaveValue(BObject oldValue, Context cx) 
    throws CannotSaveException
  {
    // get text
    String val = text.getText();

    // check bounds
    if (val.length() < min) throw new CannotSaveException("length " + val.length() + " < " + min);
    // The length checks run before the slot-name check. For example, with min 2 the text "a" fails
    // with "length 1 < 2" before its name is examined.
    if (val.length() > max) throw new CannotSaveException("length " + val.length() + " > " + max);
    if (mustBeSlotName) SlotPath.verifyValidName(val);
    
    // create new value
    return BString.make(val);
  }

  /** Installs the given widget as the content of this editor
   * @param editor 
   */
  protected void setEditor(BWidget editor) { setContent(editor); }

////////////////////////////////////////////////////////////////
// Color Feedback
////////////////////////////////////////////////////////////////

  /** Picks up color updates (code 306) and repaints */
  public Object fw(int type, Object a, Object b, Object c, Object d)
  {
    switch(type)
    {
      // Type 306 carries the foreground brush in a and the background brush in b. Every other type
      // goes to the superclass.
      case 306:
        fg = (BBrush)a;
        bg = (BBrush)b;
        // Repainting makes the renderer use the brushes just stored.
        this.repaint();
        return null;
    }
    return super.fw(type, a, b, c, d);
  }

  ////////////////////////////////////////////////////////////////
  // initSlotDefaults
  ////////////////////////////////////////////////////////////////

  private final void initDefaults()
  {
	min = 0;
    max = Integer.MAX_VALUE;
    mustBeSlotName = false;
    fg = BBrush.NULL;
    bg = BBrush.NULL ;
  }

  public BDownloadStateFE()
  {
    // The defaults put the bounds and brushes in place before any load reads the facets.
    initDefaults();
  }

///////////////////////////////////////////////////////////////
// Renderer
///////////////////////////////////////////////////////////////

  class Renderer
    extends TextRenderer
  {
    /**
     * Each getter checks its brush on every paint, so a brush set back to NULL brings back the
     * default.
     */
    public BBrush getBackground() { return bg.isNull() ? super.getBackground() : bg; }
    public BBrush getForeground(Segment s) { return fg.isNull() ? super.getForeground(s) : fg; }
  }

}
