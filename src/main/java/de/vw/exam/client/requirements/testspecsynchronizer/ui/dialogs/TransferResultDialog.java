/*
 * Shows a message dialog whose custom area is a two-column tree of status entries, one column for
 * the affected element and one for its error message. Callers pass the entries and an ID map
 * through setData before the dialog area is created, because createCustomArea reads both fields
 * when it builds the tree. The element column shows the mapped value when the map has the
 * component as a key, and the raw component otherwise. overrideBtnListener lets one button run its
 * own listener instead of the dialog's default button handling, so pressing that button does not
 * close the dialog.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.dialogs;

import de.vw.exam.shared.ws1.types.StatusTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class TransferResultDialog extends MessageDialog {

    /**
     * Tree input, set by setData and handed to the viewer once, in createCustomArea.
     */
    private List<StatusTO> statusTOs;
    /**
     * Starts as an empty map so the element column still works if setData is never called; setData
     * replaces it with the caller's map.
     */
    Map<String, String> syncIdMap = new HashMap<>();
    /**
     * Button id whose presses buttonPressed ignores; MessageDialog uses a button's index as its
     * id, so -1 matches no button.
     */
    private int btnIndex = -1;

    public TransferResultDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, int dialogImageType,
            String[] dialogButtonLabels, int defaultIndex) {
        super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);

    }

    public void setData(List<StatusTO> pStatusTOs, Map<String, String> pSyncIdMap) {
        this.statusTOs = pStatusTOs;
        this.syncIdMap = pSyncIdMap;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        final TreeViewer treeViewer = new TreeViewer(parent);
        treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        treeViewer.getTree().setHeaderVisible(true);

        TreeViewerColumn colElement = new TreeViewerColumn(treeViewer, SWT.NONE);
        colElement.getColumn().setText("Affected Element");
        colElement.setLabelProvider(new CellLabelProvider() {

            @Override
            public void update(ViewerCell cell) {
                // Example: with a map entry "A" -> "B", an entry whose component is "A" shows as
                // "B", while a component missing from the map shows as is.
                String component = ((StatusTO) cell.getElement()).getComponent();
                // Replace internal 'WS ID' with features 'Synchronization ID':
                if (syncIdMap.containsKey(component)) {
                    cell.setText(syncIdMap.get(component));
                } else {
                    cell.setText(component);
                }
            }
        });

        TreeViewerColumn colError = new TreeViewerColumn(treeViewer, SWT.NONE);
        colError.getColumn().setText("Occured Error");
        colError.setLabelProvider(new CellLabelProvider() {

            @Override
            public void update(ViewerCell cell) {
                cell.setText(((StatusTO) cell.getElement()).getMessage());
            }
        });

        // The content provider decides which entries are roots and children; expandAll then opens
        // every level so all entries are visible without clicking.
        treeViewer.setContentProvider(new TransferResultContentProvider());
        treeViewer.setInput(statusTOs);
        treeViewer.expandAll();

        // Packing after setInput sizes each column to the text just loaded.
        colElement.getColumn().pack();
        colError.getColumn().pack();

        return treeViewer.getTree();
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Presses of the overridden button return here, so MessageDialog sets no return code and
        // does not close; only the listener added in overrideBtnListener reacts.
        if (buttonId == btnIndex) {
            return;
        } else {
            super.buttonPressed(buttonId);
        }
    }

    /**
     * Must be called once the button bar exists, because getButton only finds the button then; the
     * listener is added next to the button's own handling, which buttonPressed then skips for this
     * index.
     */
    public void overrideBtnListener(int buttonIndex, SelectionListener selListener) {
        btnIndex = buttonIndex;
        Button button = getButton(buttonIndex);
        button.addSelectionListener(selListener);
    }

}
