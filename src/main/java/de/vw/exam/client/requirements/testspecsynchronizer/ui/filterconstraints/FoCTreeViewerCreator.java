/*
 * Builds the tree viewer used to show and edit filter/constraint nodes. It has a name column, a
 * value column whose cells are edited through FoCValueEditingSupport, and optionally a description
 * column. Every label provider casts the row element to FilterOrConstr, so the viewer's content
 * provider must return only such objects, as the BaseFoCContentProvider subclasses do. The one
 * ModifyListener goes to the editing support, which calls it after a value is picked. With the
 * description column, it also goes to a selection listener that calls it on each selection change;
 * both pass a null event.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Provides static methods for creating TreeViewers to interact with Filters and Constraints.
 *
 */
public class FoCTreeViewerCreator {

    /**
     * Only static factory methods are offered, so no instances are made.
     */
    private FoCTreeViewerCreator() {
    }

    /**
     * Creates the TreeViewer for the Filter/Constraints providing the columns.
     *
     * @param parent             Composite
     * @param firstColumnText    text of the first column
     * @param modifyListener     listener for value column modifications
     * @param withDescriptionColumn if true, the method will append the description-column and the value-change-listener
     * @return created TreeViewer
     */
    public static TreeViewer createFoCTreeViewer(Composite parent, String firstColumnText, final ModifyListener modifyListener, boolean withDescriptionColumn) {
        // FULL_SELECTION highlights whole rows. The columns appear in creation order: name, value,
        // then the optional description.
        TreeViewer treeViewer = new TreeViewer(parent, SWT.FULL_SELECTION);

        createNameColumn(treeViewer, firstColumnText);
        createValueColumn(treeViewer, modifyListener);
        if (withDescriptionColumn) {
            // The selection-change hookup is added only here. Without the description column, the
            // listener is told only about committed value edits.
            createDescriptionColumn(treeViewer, modifyListener);
        }

        treeViewer.getTree().setHeaderVisible(true);

        return treeViewer;
    }

    private static void createDescriptionColumn(TreeViewer treeViewer, final ModifyListener modifyListener) {
        TreeViewerColumn colDescr = new TreeViewerColumn(treeViewer, SWT.NONE);
        colDescr.setLabelProvider(new CellLabelProvider() {
            @Override
            public void update(ViewerCell cell) {
                FilterOrConstr foc = (FilterOrConstr) cell.getElement();
                // An unselected node shows empty text. Values built from plain filter strings
                // carry no description.
                if (foc.getCurSelection() != null) {
                    cell.setText(foc.getCurSelection().getDescription());
                } else {
                    cell.setText("");
                }
            }
        });
        colDescr.getColumn().setText("Description");
        colDescr.getColumn().setWidth(200);
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // Listeners get a null event here and from the editing support, so they must not
                // read the event.
                modifyListener.modifyText(null);
            }
        });
    }

    private static void createNameColumn(TreeViewer treeViewer, String firstColumnText) {
        TreeViewerColumn colName = new TreeViewerColumn(treeViewer, SWT.NONE);
        colName.setLabelProvider(new CellLabelProvider() {
            @Override
            public void update(ViewerCell cell) {
                FilterOrConstr foc = (FilterOrConstr) cell.getElement();
                // The name column is never editable; it has no editing support.
                cell.setText(foc.getName());
            }
        });
        colName.getColumn().setText(firstColumnText);
        colName.getColumn().setWidth(150);
    }

    private static void createValueColumn(TreeViewer treeViewer, final ModifyListener modifyListener) {
        TreeViewerColumn colVal = new TreeViewerColumn(treeViewer, SWT.NONE);
        colVal.setLabelProvider(new CellLabelProvider() {
            @Override
            public void update(ViewerCell cell) {
                FilterOrConstr foc = (FilterOrConstr) cell.getElement();
                if (foc.getCurSelection() != null) {
                    cell.setText(foc.getCurSelection().getValue());
                } else {
                    cell.setText("");
                }
            }
        });
        // The editing support casts the viewer it receives to TreeViewer when it opens its combo.
        FoCValueEditingSupport editingSupport = new FoCValueEditingSupport(colVal.getViewer());
        // The listener must be set before any edit is committed, because setValue calls it
        // directly.
        editingSupport.setModifyListener(modifyListener);
        colVal.setEditingSupport(editingSupport);
        colVal.getColumn().setText("Value");
        colVal.getColumn().setWidth(150);
    }

}
