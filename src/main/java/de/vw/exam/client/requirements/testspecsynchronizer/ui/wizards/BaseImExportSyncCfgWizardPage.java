package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.ui.controls.FieldDecorator;
import de.vw.exam.client.common.ui.controls.FileFieldEditor;
import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.common.wizards.page.GridWizardPage;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.io.File;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The <code>BaseImExportSyncCfgWizardPage</code> contains the view logic for import/ export the sync config.
 * 
 * 
 */
public abstract class BaseImExportSyncCfgWizardPage extends GridWizardPage implements SelectionListener {

    /** The last location key. */
    private static final String LAST_LOCATION_KEY = "SynCfgImExport_LastFileLoc";

    /** The import or export string. */
    private String imOrExportString;

    /** The type to select. */
    private Class<? extends ModelElementTO> typeToSelect;

    /** The init selection. */
    protected IStructuredSelection initSelection;

    /** The file field editor. */
    protected FileFieldEditor fileFieldEditor;

    /** The select element wiz controls. */
    private SelectElementWizControls<ModelElementTO> selElementWidgets;

    /**
     * Instantiates a new base im export sync cfg wizard page.
     *
     * @param currentSelection the current selection
     * @param imOrExport the im or export
     * @param typeToSelect the type to select
     */
    public BaseImExportSyncCfgWizardPage(IStructuredSelection currentSelection, String imOrExport,
            Class<? extends BrowserElementTO> typeToSelect) {
        // The page name and the title both read "<imOrExport> SynchronizationConfiguration", for
        // example "Export SynchronizationConfiguration".
        super(imOrExport + " SynchronizationConfiguration", 3);
        imOrExportString = imOrExport;
        this.typeToSelect = typeToSelect;

        String title = imOrExport + " SynchronizationConfiguration";
        initSelection = currentSelection;
        setTitle(title);
        setDescription(title);
    }

    /**
     * Creates the file selection part and the element selection part.
     * 
     * @param grid the parent container.
     */
    protected void createPageContent(Composite grid) {
        // The file part is created first because modifyText validates through fileFieldEditor;
        // modifyText(null) then sets the initial page status.
        createSelectFilePart(grid);
        createSelectionPart(grid);
        modifyText(null);
    }

    /**
     * Creates the selection part.
     * 
     * @param grid the parent container.
     */
    protected void createSelectionPart(Composite grid) {
        selElementWidgets = createSelectionPartWidgets(grid);
        selElementWidgets.createControls(grid, getShell(), false);
        decorateFieldAsRequired(selElementWidgets.getLabelCurSelection());

        selElementWidgets.setSelectionListener(this);

        // The selection made before the wizard opened is preselected only if its first element is
        // of typeToSelect; otherwise the field stays empty.
        if (initSelection != null) {
            Object firstElement = initSelection.getFirstElement();
            if (typeToSelect.isInstance(firstElement)) {
                ModelElementTO browserElement = (ModelElementTO) firstElement;
                selElementWidgets.setElementSelection(browserElement);
            }
        }

    }

    /**
     * Creates the selection part widgets.
     * 
     * @param grid the parent container.
     * @return the widgets
     */
    protected abstract SelectElementWizControls<ModelElementTO> createSelectionPartWidgets(Composite grid);

    /**
     * Part of the GUI where the file is selected.
     * 
     * @param grid the parent container.
     */
    private void createSelectFilePart(Composite grid) {
        final String labelName = imOrExportString + " file:";
        fileFieldEditor = new FileFieldEditor(labelName, labelName, grid, getFileFieldStyle()) {

            @Override
            protected String getDefaultFileNameByOpenFileDialog() {
                // Passes the current text as the default file name, so the file dialog opens at
                // the path already chosen.
                return getTextControl(grid).getText();
            }
        };
        fileFieldEditor.setFilterExtensions(new String[] { "*.xml", "*.*" });
        Text fileText = fileFieldEditor.getTextControl(grid);
        fileText.addModifyListener(this);
        // The path can be changed only through the file dialog. The modify listener still
        // revalidates the page on every change.
        fileText.setEditable(false);
        fileText.setBackground(ColorHelper.get("white"));
        FieldDecorator.decorateFieldAsRequired(fileFieldEditor.getTextControl(grid));
        // Restores the last used path, which getSelectedFile saved; this path is shared by import
        // and export only when both use the same dialog settings section.
        String filename = getDialogSettings().get(LAST_LOCATION_KEY);
        if (filename != null) {
            fileFieldEditor.setStringValue(filename);
        }
    }

    /**
     * Gets the file field style.
     *
     * @return the file field style
     */
    protected abstract int getFileFieldStyle();

    /**
     * Remembers the chosen path as last location in the dialog settings.
     * 
     * @return the selected file.
     */
    public File getSelectedFile() {
        String filename = fileFieldEditor.getStringValue();
        // Calling this has a side effect: the path is stored as the last location even if the
        // later import or export fails.
        getDialogSettings().put(LAST_LOCATION_KEY, filename);
        return new File(filename);
    }

    /**
     * @return the id of the selected element, or <code>null</code> if none of the expected type is selected.
     */
    public String getSelectedElement() {
        // Returns null if called before the controls exist, so validation can run early without
        // failing.
        if (selElementWidgets == null) {
            return null;
        }
        ModelElementTO selObj = selElementWidgets.getSelection();
        if (selObj == null) {
            return null;
        }
        if (!typeToSelect.isInstance(selObj)) {
            return null;
        }
        return selObj.getId();
    }

    /**
     * {@inheritDoc}
     */
    public void widgetDefaultSelected(SelectionEvent e) {
        // ignore
    }

    /**
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent e) {
        modifyText(null);
    }
}
