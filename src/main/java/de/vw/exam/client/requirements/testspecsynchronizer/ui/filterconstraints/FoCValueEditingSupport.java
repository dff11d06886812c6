package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;

/**
 * Editor for the value column of Filters and Constraints
 *
 */
public class FoCValueEditingSupport extends EditingSupport {

    private ModifyListener listener;

    /** The combo of the last activation, disposed when the next one is made. */
    private ComboBoxViewerCellEditor comboCellEdit;

    public FoCValueEditingSupport(ColumnViewer viewer) {
        super(viewer);
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        // A new read-only combo is made on each activation, so it always lists the current values
        // of the edited node; the previous one is no longer active and is disposed.
        if (comboCellEdit != null) {
            comboCellEdit.dispose();
        }
        comboCellEdit = new ComboBoxViewerCellEditor(((TreeViewer) getViewer()).getTree(), SWT.READ_ONLY);
        // open the drop-down when the editor is activated by mouse
        comboCellEdit.setActivationStyle(ComboBoxViewerCellEditor.DROP_DOWN_ON_MOUSE_ACTIVATION);
        comboCellEdit.setContentProvider(new ArrayContentProvider());
        comboCellEdit.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object elem) {
                FilterOrConstrValue focVal = (FilterOrConstrValue) elem;
                return focVal.getValue();
            }
        });
        // The combo shows the node's FilterOrConstrValue objects, and setValue gets back the
        // chosen object.
        comboCellEdit.setInput(((FilterOrConstr) element).getValues().toArray());
        return comboCellEdit;
    }

    @Override
    protected boolean canEdit(Object element) {
        return true;
    }

    @Override
    protected Object getValue(Object element) {
        if (element instanceof FilterOrConstr) {
            FilterOrConstr foC = (FilterOrConstr) element;
            // The selected object, or null, becomes the combo's starting selection.
            return foC.getCurSelection();
        } else {
            return null;
        }
    }

    @Override
    protected void setValue(Object element, Object value) {
        ((FilterOrConstr) element).setCurSelection((FilterOrConstrValue) value);
        // Refresh first so the new value is shown and its children are loaded, then expand the
        // whole subtree so they become visible.
        getViewer().refresh(element);
        ((TreeViewer) getViewer()).expandToLevel(element, AbstractTreeViewer.ALL_LEVELS);
        // Assumes setModifyListener was called before the first edit; FoCTreeViewerCreator always
        // does this.
        listener.modifyText(null);
    }

    public void setModifyListener(ModifyListener modifyListener) {
        this.listener = modifyListener;
    }
}
