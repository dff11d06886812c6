/*
 * Workbench view that lists the parameters and attributes of the test tool linked to the attribute
 * mapping editor and follows the selection in that editor. createPartControl builds a two-column
 * table and registers the view as a window selection listener and as the selection provider of its
 * site. It also wires up the double-click command and the context menu. When a mapped attribute is
 * selected in an AttributeMappingEditor, selectionChanged sets that editor's Synchronizer as the
 * table input. It then selects the row whose name equals the attribute's name in the tool.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.ui.viewer.TableColumnSorter;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

public class TestToolParamSelectionView extends ViewPart implements
        ISelectionListener {

    /**
     * Null until createPartControl runs, which is why setFocus checks it.
     */
    private TableViewer tableViewer;

    @Override
    public void createPartControl(Composite parent) {
        tableViewer = new TableViewer(parent, SWT.FULL_SELECTION);
        tableViewer.getTable().setHeaderVisible(true);

        TableViewerColumn[] columns = createColumns();
        createColumnSorter(columns);
        // setViewerInput relies on this provider being set and leaves the input unchanged while it
        // is missing.
        tableViewer.setContentProvider(new TestToolParamContentProvider());

        RCPTools.getActiveWindow().getSelectionService()
                .addSelectionListener(this);
        // Makes the table's selection available to the workbench as the selection of this part.
        getSite().setSelectionProvider(tableViewer);
        tableViewer.addDoubleClickListener(new TestToolParamDblClickListener());
        hookContextMenu(tableViewer);
        RCPTools.setExamHelp(tableViewer.getControl(), this);
    }

    private void setViewerInput(Synchronizer content) {
        if (tableViewer.getContentProvider() == null)
            return;
        // Input is compared by identity. Selecting another attribute of the same editor therefore
        // keeps the current rows and skips another round of remote queries in the content
        // provider.
        if (tableViewer.getInput() != content)
            tableViewer.setInput(content);

    }

    private void clearView() {
        setViewerInput(null);
    }

    /**
     * Column 0 shows the parameter name and column 1 its kind. updateSelection matches on the text
     * of column 0, so that column must keep showing the plain name.
     */
    private TableViewerColumn[] createColumns() {
        TableViewerColumn[] columns = new TableViewerColumn[2];
        columns[0] = new TableViewerColumn(tableViewer, SWT.NONE);
        columns[0].setLabelProvider(new CellLabelProvider() {

            public void update(ViewerCell cell) {
                // The cast relies on the content provider producing only TestToolParameter rows.
                TestToolParameter aop = (TestToolParameter) cell.getElement();
                cell.setText(aop.getName());
            }
        });
        columns[0].getColumn().setText("Name");
        columns[0].getColumn().setWidth(200);
        columns[1] = new TableViewerColumn(tableViewer, SWT.NONE);
        columns[1].setLabelProvider(new CellLabelProvider() {

            public void update(ViewerCell cell) {
                TestToolParameter aop = (TestToolParameter) cell.getElement();
                if (aop.isAttribute())
                    cell.setText("TestCaseSpecificationAttribute");
                else
                    cell.setText("TestStepSpecificationParameter");
            }
        });
        columns[1].getColumn().setText("Type");
        columns[1].getColumn().setWidth(200);
        return columns;
    }

    /**
     * The name column sorts by the name string and the type column by the isAttribute flag.
     * Elements of other types yield a null comparable.
     */
    private TableColumnSorter[] createColumnSorter(TableViewerColumn[] columns) {
        TableColumnSorter[] sorter = new TableColumnSorter[2];
        sorter[0] = new AbstractColumnSorter<String>(tableViewer,
                columns[0].getColumn()) {
            @Override
            protected String getCompareable(Object e) {
                if (e instanceof TestToolParameter) {
                    return ((TestToolParameter) e).getName();
                }
                return null;
            }
        };
        sorter[1] = new AbstractColumnSorter<Boolean>(tableViewer,
                columns[1].getColumn()) {
            @Override
            protected Boolean getCompareable(Object e) {
                if (e instanceof TestToolParameter) {
                    TestToolParameter ttPar = (TestToolParameter) e;
                    return ttPar.isAttribute();
                }
                return null;
            }
        };
        return sorter;
    }

    private void hookContextMenu(TableViewer viewer) {
        MenuManager menuMgr = new MenuManager("#PopupMenu");
        // The menu is emptied before each display, and the listener re-adds the two named
        // separators as fresh groups for contributions.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                manager.add(new Separator("edit"));
                manager.add(new Separator("additions"));
            }
        });

        Menu menu = menuMgr.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
        // Registering with the viewer as selection provider lets workbench menu contributions be
        // placed into the edit and additions groups.
        getSite().registerContextMenu(menuMgr, viewer);
    }

    @Override
    public void dispose() {
        // The listener added in createPartControl goes with the view.
        getSite().getWorkbenchWindow().getSelectionService()
                .removeSelectionListener(this);
        super.dispose();
    }

    @Override
    public void setFocus() {
        if (tableViewer != null)
            tableViewer.getControl().setFocus();
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Selection changes coming from the part whose site has this id are not followed, so this
        // table stays as it is.
        if (part.getSite().getId()
                .equals("view.tss.testtoolparameterview.nonRestricted"))
            return;
        if (!(selection instanceof IStructuredSelection))
            return;

        IStructuredSelection sel = (IStructuredSelection) selection;
        // An empty selection clears the table. The code below then sees a null first element and
        // changes nothing more.
        if (sel.isEmpty())
            clearView();

        Object selEntity = sel.getFirstElement();
        // Only a mapped attribute selected in an AttributeMappingEditor drives the table.
        // Non-empty selections in other parts, including this view's own rows, leave it untouched.
        if (part instanceof AttributeMappingEditor
                && (selEntity instanceof RQMappedAttributeTO)) {
            AttributeMappingEditor attrMapEditor = (AttributeMappingEditor) part;
            RQMappedAttributeTO mappedAttr = (RQMappedAttributeTO) selEntity;
            Synchronizer testSpecTool = attrMapEditor
                    .getTestSpecTool();
            if (testSpecTool != null) {
                // The input must be set before updateSelection, so that the table items it
                // searches belong to this tool.
                setViewerInput(testSpecTool);
                updateSelection(mappedAttr);
            } else
                clearView();
        }

    }

    private void updateSelection(RQMappedAttributeTO mappedAttr) {
        RQAttributeTO attribute = ProviderSupporterUtil
                .getAttributeTO(mappedAttr);
        // A mapped attribute with no attribute leaves the current row selection unchanged.
        if (attribute == null)
            return;
        TableItem[] items = tableViewer.getTable().getItems();
        for (TableItem item : items) {
            // The first row whose name equals the attribute's name in the tool is selected. If no
            // row matches, including when that name is null, the previous selection stays.
            if (item.getText(0).equals(attribute.getNameInTool())) {
                tableViewer.getTable().setSelection(item);
                return;
            }
        }
    }

}
