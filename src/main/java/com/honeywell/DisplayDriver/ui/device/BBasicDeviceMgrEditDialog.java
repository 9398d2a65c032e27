/*
 * A modal dialog shows the manager's edit rows in a table above a grid of label/editor pairs, one
 * pair per column, and keeps the two in step. Each time the table selection changes, the editor
 * values are written to the previously selected rows and then reloaded from the newly selected
 * rows. Each editor is linked to the editorModified action, so an edit is saved to the current
 * selection as it happens; a change in a type column reloads the other columns and proposes a
 * name. OK syncs once more and then checks that names and device addresses are unique before it
 * closes with result OK. An AWT key listener lets Enter, the arrow keys and paging drive the table
 * while an editor has focus, and Ctrl+Enter confirms.
 */
package com.honeywell.DisplayDriver.ui.device;

import com.honeywell.DisplayDriver.constants.NetworkConst;
import com.honeywell.DisplayDriver.device.BPollableDevice;
import com.tridium.ui.UiEnv;
import com.tridium.ui.awt.AwtShellManager;
import com.tridium.ui.theme.Theme;

import java.awt.event.KeyEvent;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.IRectGeom;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrEditDialog;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * Modal dialog for BasicDeviceMgrEdit.
 */
public class BBasicDeviceMgrEditDialog
        extends BDialog implements NetworkConst
{

    /**
     * Lexicons are loaded first because makeInputPane can install a label built from
     * lexCannotEdit. The manager cast needs the edit's manager to be a BBasicDeviceManager, and
     * makeInputPane reads row 0, so the edit must hold at least one row.
     */
    public BBasicDeviceMgrEditDialog(BasicDeviceMgrEdit  edit,boolean selectAll) throws Exception
    {
        super(edit.getManager(), edit.getTitle(), true);

        initLexicons();
        manager = (BBasicDeviceManager) edit.getManager();
        this.edit = edit;
        
        // The custom Selection is what ties the table to the input pane: its updateTable calls
        // syncInputPane whenever the set of selected rows differs.
        table = new BTable(edit, new Controller());
        table.setSelection(new Selection());
        
        // Needs edit to be assigned, since the inputs are built from edit.getColumns() and
        // edit.getRow(0).
        makeInputPane();
        
        ok     = new Ok(this);
        cancel = new Cancel(this);

        BGridPane buttonPane =  new BGridPane();
        buttonPane.setColumnAlign(BHalign.fill);
        buttonPane.setUniformColumnWidth(true);        
        buttonPane.add(null, new BButton(ok));
        buttonPane.add(null, new BButton(cancel));
        
        BEdgePane chrome = new BEdgePane();
        chrome.setCenter(new BBorderPane(table, BBorder.inset, BInsets.make(0.0, 0.0, 0.0, 0.0)));
        chrome.setBottom(new BBorderPane(inputPane, 10.0, 5, 5, 5));
        
        BEdgePane content = new BEdgePane();
        content.setCenter(new BBorderPane(chrome));
        content.setBottom(new BBorderPane(buttonPane, 0.0, 10.0, 10.0, 10.0));

        setContent(content);
        // The listener is added to the AWT shell, so keys reach it even while a field editor has
        // focus.
        setupKeyEvents();
        // selectAll goes through Selection.updateTable and so runs syncInputPane. oldSelection is
        // still null at that point, so nothing is saved, and the editors are loaded from all rows.
        if (selectAll == true) table.getSelection().selectAll();  // intially select all (if any)        
    }

    public int getResult() { return result; }
    public BAbstractManager getManager() { return manager; }
    public MgrEdit getEdit() { return edit; }
    
    /**
     * Converts the table's selected indices into rows, in the order that getRows returns them; an
     * empty selection gives an empty array.
     */
    public MgrEditRow[] getSelectedRows()
    {
        int[] rows = table.getSelection().getRows();
        MgrEditRow[] selRows = new MgrEditRow[rows.length];

        for (int i=0; i<selRows.length; ++i)
            selRows[i] = edit.getRow(rows[i]);

        return selRows;
    }

    /**
     * Each editor is added under the key "editor"+i; doEditorModified parses that index back from
     * the widget name.
     */
    private final void makeInputPane() throws Exception
    {
        // first we need to find an example row to pass to
        // MgrColumn.toEditor() when building inputPane
        MgrEditRow[] samples = new MgrEditRow[] { edit.getRow(0) };
                            
        // build up our column inputs
        MgrColumn[] c = edit.getColumns();
        inputs = new ColumnInput[c.length];
        for (int i=0; i<inputs.length; ++i) inputs[i] = new ColumnInput(c[i], i);
                
        // set up grid for column label:editor pairs
        inputPane = new BGridPane(2);
        inputPane.setColumnGap(10.0);
        inputPane.setHalign(BHalign.left);
        
        // now install inputPane labels and editors
        for (int i=0; i<inputs.length; ++i)
        {
            final ColumnInput input = inputs[i];
            input.installLabel();
            // The first editors are built from row 0 alone; later loads replace them with editors
            // built from the selected rows.
            input.installEditor(c[i].toEditor(samples, i, null));
        }
    }

    /**
     * Returns false when either step fails and leaves oldSelection unchanged, so the next call
     * again tries to save into the old rows. Ok relies on this result to keep the dialog open.
     */
    public boolean syncInputPane()
    {
        // *** selection changed... first save the inputPane to table
        try
        {
            // On the first call oldSelection is null, and saveInputPane returns at once.
            saveInputPane(oldSelection);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            // While the constructor runs (the selectAll path) the dialog is not showing yet, so
            // errors are only printed.
            if (isShowing())
                BDialog.error(this, BDialog.TITLE_ERROR, "Cannot save to table", e); // doesn't block
            return false;
        }

        // *** now load editors from new selection
        MgrEditRow[] newSel = getSelectedRows();
        try
        {
            loadInputPane(newSel);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            if (isShowing())
                BDialog.error(this, "Cannot load from table", e);
            return false;
        }
        
        // Remembering the new selection makes these the rows that the next selection change saves
        // into.
        oldSelection = newSel;
        table.repaint();
        return true;
    }

    /**
     * With null or empty rows, each input installs a null editor, which greys its label and makes
     * the old editor read-only.
     */
    protected void loadInputPane(MgrEditRow[] rows) throws Exception
    {
        for (int i=0; i<inputs.length; ++i)
            inputs[i].load(rows);
    }

    protected void saveInputPane(MgrEditRow[] rows) throws Exception
    {
		// if there aren't any rows selected then just return.
		if( rows == null || rows.length == 0 ) return;
        for (int i=0; i<inputs.length; ++i)
        {
			inputs[i].save(rows);
        }
            
    }
    
    // called by BWbEditor.doPluginModified() when null or valid editor value changes
    public void doEditorModified(BWidgetEvent evt)
    {
        // which one changed?         
        int index = Integer.parseInt(evt.getWidget().getName().substring("editor".length()));
        inputs[index].modified(getSelectedRows());
    }

    /**
     * Every row is checked, and each duplicate opens its own error dialog, so all conflicts are
     * reported before false is returned. Rows with a null name are skipped.
     */
    public boolean checkNames()
    {
        boolean ok = true;
        MgrEditRow[] rows = edit.getRows();

        for (int i=0; i<rows.length; ++i)
        {
            String name = rows[i].getName();
            if ((name != null) && (!edit.isNameUnique(rows[i], name)))
            {
                BDialog.error(this,
                        lex.getText("mgr.duplicateName", new Object[] { name }));
                ok = false;
            }
        }
        
        return ok;
    }

    /**
     * Looks in every row for cells of the AddressColumn type. The cell is cast to BInteger, and
     * each address that is not unique reports its own error.
     */
    public boolean checkAddresses()
    {
        boolean ok = true;
        MgrEditRow[] rows = edit.getRows();

        for (int i=0; i<rows.length; ++i)
        {
            MgrColumn[] columns = rows[i].getColumns();
            
            for (int c=0; c<columns.length; ++c)
            {
                if( columns[c] instanceof BBasicDeviceManager.AddressColumn )
                {
                    BInteger address = (BInteger) rows[i].getCell(c).asSimple();
                
                    if (!edit.isAddressUnique(rows[i], address.getInt()))
                    {
                        BDialog.error(this,
                                driverLex.getText("deviceMgr.duplicateAddress", 
                                		new Object[] { Integer.toString(address.getInt()) }));
                        ok = false;
                    }
                }
            }
        }
        return ok;
    }

    /**
     * Adds a 20-pixel margin and caps each side at the screen size minus 50. For example, 900x700
     * on a 1024x768 screen becomes 920x720, and the height is then capped to 718.
     */
    public void computePreferredSize()
    {
        super.computePreferredSize();

        double w = getPreferredWidth() + 20;
        double h = getPreferredHeight() + 20;
        IRectGeom avail = UiEnv.get().getScreenBounds(this);
        double maxW = avail.width() - 50;
        double maxH = avail.height() - 50;

        if (w > maxW) w = maxW;
        if (h > maxH) h = maxH;
        setPreferredSize(w, h);
    }

    /**
     * The selection is unchanged here, so the sync writes the editor values into oldSelection and
     * reloads the same rows.
     */
    public void handleEnter()
    {
        syncInputPane();
    }


    ////////////////////////////////////////////////////////////////
    // Controller
    ////////////////////////////////////////////////////////////////

    class Controller
            extends TableController
    {
    }

    ////////////////////////////////////////////////////////////////
    // Selection
    ////////////////////////////////////////////////////////////////

    class Selection
            extends TableSelection
    {
        /**
         * Only a real change in the selected indices triggers a sync, so repeated table updates
         * with the same rows do not reload the editors.
         */
        public void updateTable()
        {
            super.updateTable();
            
            int[] newSel = getRows();
            if (hasSelectionChanged(newSel, oldSel))
            {
                oldSel = newSel;
                syncInputPane();
            }
        }

        /**
         * Starts empty, so the first non-empty selection counts as a change, while an initially
         * empty selection does not.
         */
        int[] oldSel = new int[0];
    }

    ////////////////////////////////////////////////////////////////
    // Utility
    ////////////////////////////////////////////////////////////////

    static boolean hasSelectionChanged(int[] rows, int[] oldRows)
    {
        // The comparison depends on order: {1,2} against {2,1} counts as changed.
        if (rows.length != oldRows.length)
            return true;

        for (int i=0; i<rows.length; ++i)
        {
            if (rows[i] != oldRows[i])
                return true;
        }
        
        return false;
    }
        
    //////////////////////////////////////////////////////////////////
    // Key Processing
    //////////////////////////////////////////////////////////////////

    private final void setupKeyEvents()
    {        
         ((AwtShellManager)widgetSupport(null)).addKeyListener(new KeyListener());
    }
           
    /**
     * Intercepts keys only when the table lacks focus and the event has not been consumed.
     */
    class KeyListener
      implements java.awt.event.KeyListener 
    {                      
    
      public void keyReleased(KeyEvent e) { }      

      public void keyTyped(KeyEvent e) { }      

      public void keyPressed(KeyEvent e)
      {
     // if table has input focus, do not intercept; table will handle it
        if (getCurrentFocus() == table) return;

    // if key was already processed, return
        if (e.isConsumed()) return;
        
  // CTRL+ENTER confirms; ENTER, arrows and paging move the table selection
        switch(e.getKeyCode())
        {
          // Plain Enter acts like Down, so moving the selection saves the current editor values
          // into the rows just left.
          case KeyEvent.VK_ENTER:
            if (e.isControlDown()) ok.invoke();
            else updateTableSelection(e, KeyEvent.VK_DOWN);
            break;
          case KeyEvent.VK_UP:
          case KeyEvent.VK_DOWN:
          case KeyEvent.VK_PAGE_UP:
          case KeyEvent.VK_PAGE_DOWN:
            updateTableSelection(e, e.getKeyCode());
        }              
      }
      
    }  // KeyListener
    
    void updateTableSelection(KeyEvent e, int kc)
    {        
        // Builds a table key event with the original modifiers and the chosen key code, so the
        // table's controller moves the selection as if the key had been pressed on it.
        BKeyEvent keyPressTable   = new BKeyEvent(KeyEvent.KEY_PRESSED, table, e.getModifiers(), kc, e.getKeyChar());
        table.getController().keyPressed(keyPressTable);
        
        // Selecting all the text in the focused field lets typing replace the newly loaded value.
        if (getCurrentFocus() instanceof BTextField) 
            ((BTextField)getCurrentFocus()).getSelection().selectAll();
    }
           
           
    //////////////////////////////////////////////////////////////////
    // Window Events
    //////////////////////////////////////////////////////////////////
 
   public void windowClosing(BWindowEvent e)
   {
     super.windowClosing(e);
     // Closing the window goes through Cancel, so result becomes CANCEL and nothing is synced.
     cancel.invoke();
   }


    ////////////////////////////////////////////////////////////////
    // Cancel
    ////////////////////////////////////////////////////////////////

    class Cancel
            extends Command
    {
        Cancel(BWidget owner)
        {
            super(owner, UiLexicon.bajaui.getText("dialog.cancel"));
        }

        /**
         * Does not sync the input pane before closing.
         */
        public CommandArtifact doInvoke()
        {
            // BDialog.CANCEL means cancelled. prompt treats anything but BDialog.OK as not OK.
            result = BDialog.CANCEL;
            close();
            return null;
        }
    }

    ////////////////////////////////////////////////////////////////
    // Ok
    ////////////////////////////////////////////////////////////////

    class Ok
            extends Command
    {
        Ok(BWidget owner)
        {
            super(owner, UiLexicon.bajaui.getText("dialog.ok"));
        }

        public CommandArtifact doInvoke()
        {
            // The short-circuit order matters: the sync first puts the latest editor values into
            // the rows, and only then are names and addresses checked. If any step fails, the
            // dialog stays open and result is unchanged.
            if (syncInputPane() && checkNames() && checkAddresses())
            {
                result = BDialog.OK;
                close();
            }
            return null;
        }
    }

    ////////////////////////////////////////////////////////////////
    // ColumnInput
    ////////////////////////////////////////////////////////////////

    class ColumnInput
    {
        ColumnInput(MgrColumn c, int index)
        {
            col = c;
            colIndex = index;
            // These keys are the property names in inputPane; the editor's widget name,
            // "editor"+index, is what doEditorModified parses.
            labelKey = "label" + index;
            editorKey = "editor" + index;

            label = new BLabel(objectIcon, col.getDisplayName());
            label.setFont(Theme.widget().getBoldText());
        }

        void load(MgrEditRow[] rows) throws Exception
        {
            if (rows == null || rows.length == 0)
                installEditor(null);
            else
                installEditor(col.toEditor(rows, colIndex, editor));
        }

        void save(MgrEditRow[] rows) throws Exception
        {
            if (editor == null)
                return;
                            
            // Only modified editors are written, so in a multi-row selection an untouched column
            // keeps each row's own value.
            if (editor.isModified()== true)
            { 
              col.fromEditor(rows, colIndex, editor);

              // A change in a type column reloads every other column through typeChanged.
              if (col instanceof MgrColumn.Type)
                 typeChanged();
            } 
            else 
              return;
        }

        void installLabel()
        {
            inputPane.add(labelKey, label);
        }

        void installEditor(BWbEditor newEditor)
        {
            BWbEditor oldEditor = editor;
            editor = newEditor;

            if (editor == null)
            {
                label.setImage(disabledIcon);
                label.setForeground(BColor.gray.toBrush());
            }
            else
            {
                label.setImage(objectIcon);
                label.setForeground(BColor.black.toBrush());
            }
            label.repaint();

            BValue newValue;
            if (editor != null)
            {
                newValue = editor;
                editor.setReadonly(col.isReadonly());
            }
            else if (oldEditor != null)
            {
                newValue = oldEditor;
                oldEditor.setReadonly(true);
            }
            else
            {
                newValue = new BLabel(lexCannotEdit);
            }

            // The link from the previous editor is removed first, so only the installed editor
            // fires editorModified.
            if (linkFromEditor != null)
                remove(linkFromEditor);
            linkFromEditor = null;
            if (editor != null)
                linkFromEditor = linkTo(editor, BWbEditor.pluginModified, editorModified);

            Property prop = inputPane.getProperty(editorKey);
            // The first install adds the property; later installs replace the value only when it
            // is a different object.
            if (prop == null)
                inputPane.add(editorKey, newValue);
            else
            {
                if (inputPane.get(prop) != newValue)
                    inputPane.set(prop, newValue);
            }
        }

        void modified(MgrEditRow[] selection)
        {
            BLabel label = (BLabel) inputPane.get(labelKey);
            try
            {
                // An empty selection is treated as a failure, so the label gets the highlighted
                // icon instead of a save being attempted.
                if (selection == null || selection.length <= 0)
                    throw new Exception();

                save(selection); // throws
                label.setImage(objectIcon);
                repaint();
            }
            catch (Exception ex)
            {
                // The highlighted icon marks a column whose value could not be saved; a later
                // successful save restores objectIcon.
                label.setImage(highlightedIcon);
                label.repaint();
            }
        }
        
        MgrColumn  col;
        int        colIndex;

        String     labelKey;
        String     editorKey;

        BLabel     label;
        BWbEditor  editor;
        BLink      linkFromEditor;
    }

    /**
     * Reloads every column except type columns from the selected rows. With exactly one row
     * selected, the Name column first gets the model's slot name for the device type, then "_" and
     * the device address. For example, a slot name "Dev" with address 5 gives "Dev_5".
     */
    void typeChanged() throws Exception
    {
        MgrEditRow[] rows = getSelectedRows();

        for (int i=0; i<inputs.length; ++i)
        {
            final ColumnInput input = inputs[i];
            if (input.col instanceof MgrColumn.Type)
                continue;

            // ColumnInput.save() calls typeChanged() so
            // this is a bit fishy.

            // smart name default
            if ((input.col instanceof MgrColumn.Name) && (rows.length == 1))
            {
                // The cast needs each row's target to be a BPollableDevice.
                BPollableDevice slot = (BPollableDevice) rows[0].getTarget();

                String name = manager.getModel().toType(slot).toSlotName();
                name += "_" + slot.getAddress();
                rows[0].setName(name);
            }
            
            input.load(rows);
        } 
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    BBasicDeviceManager  manager;
    BasicDeviceMgrEdit   edit;
    BTable          table;

    BGridPane       inputPane;

    Command         ok;
    Command         cancel;

    /**
     * Set only by Ok and Cancel.
     */
    int             result;

    ColumnInput[]   inputs;

    /**
     * Null until the first successful sync; it holds the rows that the editors were loaded from.
     */
    MgrEditRow[]    oldSelection;

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }           
    public static final Type TYPE = Sys.loadType(BBasicDeviceMgrEditDialog.class);
    
    ////////////////////////////////////////////////////////////////
    // Slot
    ////////////////////////////////////////////////////////////////

    public static final Action editorModified = newAction(0, new BWidgetEvent(), null);
    /**
     * Runs doEditorModified through the action, which is the target of each editor's
     * pluginModified link.
     */
    public void editorModified(BWidgetEvent event) { invoke(editorModified, event, null); }

    private final void initLexicons()
    {
      driverLex = Lexicon.make(BBasicDeviceManager.class);                              
      lex       = Lexicon.make(BMgrEditDialog.class);
            
      // Needs the BMgrEditDialog lexicon and is read when a column has no editor.
      lexCannotEdit = lex.getText("mgr.cannotEdit");
    }
    
    Lexicon driverLex;
    Lexicon lex;
    String lexCannotEdit;
    
    /**
     * Shared by all inputs: the disabled variant marks a column with no editor, and the
     * highlighted one marks a failed save.
     */
    static BImage objectIcon     = BImage.make("module://icons/x16/object.png");
    static BImage disabledIcon   = objectIcon.getDisabledImage();
    static BImage highlightedIcon = objectIcon.getHighlightedImage();
}
