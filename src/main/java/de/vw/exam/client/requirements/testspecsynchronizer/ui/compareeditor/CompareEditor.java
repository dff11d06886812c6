/*
 * Displays the test case pairs of one EXAM package in a checkbox table so the user can pick which
 * pairs to synchronize with the test specification tool. init loads the package, the
 * synchronization context, a filter built from preferences and the synchronizer. createPartControl
 * then builds the fixed columns in CompareEditorColumn order, followed by the attribute columns.
 * setInput stores the full pair list, and each rebuild runs it through the filter into a new
 * SortedList that becomes the viewer input, with the previous sort column reapplied. The editor
 * listens to that list and to the filter and refreshes the table on any change, and
 * getTestCasesToSynchronize reads the checked state back out.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import de.vw.exam.client.common.browser.filter.IFilterChangedListener;
import de.vw.exam.client.common.editor.AbstractExamListeningEditorPart;
import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.common.ui.editor.ILinkedEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.State;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.RegistryToggleState;

/**
 * This editor shows all test cases that can be synchronized.
 */
public class CompareEditor extends AbstractExamListeningEditorPart implements ListEventListener<TestCasePair>, IFilterChangedListener, ILinkedEditor {

    /**
     * Header patterns for attribute columns; the %s takes the mapped attribute name, so an
     * attribute called Priority yields EXAM Priority or Tool Priority.
     */
    private static final String EXAM_ATTR_NAME = "EXAM %s";
    private static final String TST_ATTR_NAME = "Tool %s";

    /** The table viewer of this editor. */
    private CheckboxTableViewer tableViewer;

    /** The synchronization context to use. */
    private RQContextTO syncContext;

    /** The synchronizer to use. */
    private Synchronizer synchronizer;

    /**
     * This list contains a calculation of the testcase pairs that need to be
     * shown.
     */
    private SortedList<TestCasePair> shownTestcasePairs;

    /**
     * This list contains the testcase pairs passed to {@link #setInput(List, String)}.
     */
    private List<TestCasePair> allTestcasePairs;

    /** The external baseline ID to use. */
    private String baselineId;

    /** The ID of the EXAM package that the user wants to synchronize. */
    private String examPackageId;

    /** EXAM package that is being edited. */
    private ModelElementTO examPackage;

    /**
     * The name of the element in the test specification tool to synchronize with
     * the EXAM package.
     */
    private String testSpecElemName;

    /** Filter to be applied to the test case pairs. */
    private CompareEditorFilter filter;

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        super.init(site, input);
        // The input is cast without a check, so any input other than an ExamElementEditorInput
        // fails with a ClassCastException; its element ID names the package to synchronize.
        examPackageId = ((ExamElementEditorInput) input).getElementId();
        try {
            // A failed lookup is swallowed and leaves examPackage null; getExamPackage and
            // getLinkedElement then return null while the editor still opens.
            examPackage = ExamServerRepo.INSTANCE.srv().modeler().findById(examPackageId);
        } catch (Throwable t) {
            /* ignored, the package stays unknown */
        }
        // Unlike the package lookup, failures here propagate as PartInitException, so the editor
        // does not open without both a context and a synchronizer.
        initSynchronizer();
    }

    @Override
    public void createPartControl(Composite parent) {
        tableViewer = CheckboxTableViewer.newCheckList(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        tableViewer.setContentProvider(new ArrayContentProvider());
        tableViewer.getTable().setHeaderVisible(true);

        // Fixed columns must come first and in enum order, because sortColumn looks up the table
        // column by CompareEditorColumn.ordinal().
        createFixColumns();

        // Each non-mandatory mapped attribute adds zero, one or two columns after the fixed ones,
        // depending on its EXAM and tool visibility flags.
        for (RQMappedAttributeTO mappedAttr : syncContext.getAttributes()) {
            String attrName = mappedAttr.getName();
            if (AttributeUtil.isMandatoryAttribute(attrName))
                continue;
            RQAttributeTO attr = AttributesAccessor.getAttributeTO(mappedAttr);
            createAttributeColumn(mappedAttr, attr);
        }

        tableViewer.getTable().addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                if (event.detail == SWT.CHECK) {
                    Assert.isTrue(event.item.getData() instanceof TestCasePair, event.item.getData().getClass().getSimpleName());
                    TestCasePair tcp = (TestCasePair) event.item.getData();
                    // A pair whose sync ID state is CONTAIN_DUPLICATE can never be checked by a
                    // click: the check event is vetoed and the item is unchecked again.
                    if (tcp.getSyncIdState() == SyncIdState.CONTAIN_DUPLICATE) {
                        // reject check
                        event.doit = false;
                        event.detail = SWT.NONE;
                        TableItem item = (TableItem) event.item;
                        // Redraw is suspended around setChecked so the box is reset without
                        // visible flicker.
                        item.getParent().setRedraw(false);
                        item.setChecked(false);
                        item.getParent().setRedraw(true);
                    }
                }
            }

        });

        // Reads syncContext, which init guarantees is non-null by the time controls are created.
        initConsiderPathButton();

        getSite().setSelectionProvider(tableViewer);

        RCPTools.setExamHelp(getSite().getWorkbenchWindow().getWorkbench(), tableViewer.getTable(), this);
    }

    /**
     * The {@link #tableViewer} must be created before this method is called.
     */
    private void createFixColumns() {
        // Each call appends one column, so the order of these calls fixes each column's index; it
        // matches the declaration order of CompareEditorColumn.
        createImmutableColumn(CompareEditorColumn.TEST_CASE_NAME, new TextColumnLabelProvider(TextColumnLabelProvider.PairProperty.TEST_CASE_NAME));
        createImmutableColumn(CompareEditorColumn.SYNC_ID_STATE, new SyncIdStateColumnLabelProvider());
        createImmutableColumn(CompareEditorColumn.EXAM_TEST_CASE_STATE, new ExamStateColumnLabelProvider());
        createImmutableColumn(CompareEditorColumn.REMOTE_TEST_CASE_STATE, new RemoteStateColumnLabelProvider());
        createEditableColumn(CompareEditorColumn.CURRENT_TEST_CASE_STATE, new CurrentStateColumnEditingSupport(tableViewer),
            new CurrentStateColumnLabelProvider());

        createImmutableColumn(CompareEditorColumn.SYNC_OP, new SyncOpColumnLabelProvider());
        createImmutableColumn(CompareEditorColumn.CRITICALITY, new CriticalityColumnLabelProvider());
        createImmutableColumn(CompareEditorColumn.SYNC_ID, new SyncIdColumnLabelProvider());
        createImmutableColumn(CompareEditorColumn.EXTERNAL_BASELINE_ID, new ExternalBaselineIdColumnLabelProvider());

        createImmutableColumn(CompareEditorColumn.EXAM_PATH, new TextColumnLabelProvider(TextColumnLabelProvider.PairProperty.EXAM_PATH));
        createImmutableColumn(CompareEditorColumn.TOOL_PATH, new TextColumnLabelProvider(TextColumnLabelProvider.PairProperty.TOOL_PATH));
    }

    @Override
    public void setFocus() {
        tableViewer.getControl().setFocus();
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        // not supported
    }

    @Override
    public void doSaveAs() {
        // not supported
    }

    @Override
    public boolean isDirty() {
        // Nothing is ever saved, so the editor never reports unsaved changes.
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    public final RQContextTO getSyncContext() {
        return syncContext;
    }

    public final CompareEditorFilter getFilter() {
        return filter;
    }

    public final String getExamPackageId() {
        return examPackageId;
    }

    public final ModelElementTO getExamPackage() {
        return examPackage;
    }

    public final String getToolElementName() {
        return testSpecElemName;
    }

    public String getToolBaselineId() {
        return baselineId;
    }

    public void update(Object[] elements) {
        tableViewer.update(elements, null);
    }

    public void update(Object element) {
        tableViewer.update(element, null);
    }

    public void clear() {
        // Empties the table and drops the sorted list; with no list left, the next rebuild finds
        // no comparator and so does not restore the previous sort column.
        tableViewer.setInput(Collections.emptyList());
        shownTestcasePairs = null;
    }

    public final CheckboxTableViewer getViewer() {
        return tableViewer;
    }

    @Override
    public String getPreferredPerspectiveId() {
        return "perspective.testspecsynchronizer.nonRestricted";
    }

    public final boolean considerPathDuringSynchronization() {
        // Without a context, the path is reported as not considered.
        if (syncContext == null) {
            return false;
        }
        return syncContext.isConsiderPath();
    }

    public final void setConsiderPathDuringSynchronization(boolean value) {
        if (syncContext != null) {
            syncContext.setConsiderPath(value);
        }
        // The table is emptied after the flag changes, so pairs compared under the old setting are
        // no longer shown until the list is rebuilt.
        clear();
    }

    /**
     * Returns the test cases that the editor wants to synchronize.
     */
    public List<TestCasePair> getTestCasesToSynchronize() {
        // Walks the rows in the table's current sorted and filtered order; pairs hidden by the
        // filter are not part of the result.
        int noOfElems = tableViewer.getTable().getItemCount();

        List<TestCasePair> result = new ArrayList<TestCasePair>(noOfElems);

        for (int i = 0; i < noOfElems; i++) {
            TestCasePair p = (TestCasePair) tableViewer.getElementAt(i);
            // Every shown row is returned, checked or not; an unchecked pair whose operation is
            // not DO_NOTHING has toggleSyncOperation called on it before it is added.
            if (!tableViewer.getChecked(p) && !SyncOperation.DO_NOTHING.equals(p.getSyncOperation())) {
                p.toggleSyncOperation();
            }
            result.add(p);
        }

        return result;
    }

    public void checkAllTestCases() {
        // refresh runs synchronously on the UI thread, so the viewer already holds the freshly
        // filtered list before every row is checked.
        refresh();
        tableViewer.setAllChecked(true);

        int noOfElems = tableViewer.getTable().getItemCount();
        for (int i = 0; i < noOfElems; i++) {
            TestCasePair p = (TestCasePair) tableViewer.getElementAt(i);
            // Duplicate-ID pairs are unchecked again, matching the rule the selection listener
            // enforces for user clicks.
            if (p.getSyncIdState() == SyncIdState.CONTAIN_DUPLICATE) {
                tableViewer.setChecked(p, false);
            }
        }
    }

    public void checkTestCasesWithSyncOp(SyncOperation... op) {
        // Starts from nothing checked, then checks each non-duplicate pair whose operation equals
        // any of the given ones; with CREATE and UPDATE, an UPDATE pair is checked and a
        // DO_NOTHING pair stays unchecked. With no arguments, every row ends up unchecked.
        tableViewer.setAllChecked(false);

        int noOfElems = tableViewer.getTable().getItemCount();
        for (int i = 0; i < noOfElems; i++) {
            TestCasePair p = (TestCasePair) tableViewer.getElementAt(i);
            if (p.getSyncIdState() != SyncIdState.CONTAIN_DUPLICATE) {
                for (SyncOperation so : op) {
                    if (so.equals(p.getSyncOperation())) {
                        tableViewer.setChecked(p, true);
                        break;
                    }
                }
            }
        }
    }

    public void uncheckAllTestCases() {
        tableViewer.setAllChecked(false);
    }

    /**
     * Sets the list of test case pairs that the user can choose. Calling this
     * method has to trigger an update of the GUI.
     *
     * @param testCasePairs
     *            The testcase pairs that the user can choose.
     * @param baselineId
     *            The ID of the external baseline.
     */
    public void setInput(final List<TestCasePair> testCasePairs, String baselineId) {

        // The unfiltered list is kept so later filter changes can recompute the shown rows from
        // it.
        allTestcasePairs = testCasePairs;

        this.baselineId = baselineId;

        // The filtered sorted list is rebuilt on the calling thread; only the viewer update is
        // deferred to the UI thread.
        final CompareEditorColumn fSortColumn = createInternalSortList();
        if (tableViewer != null && !tableViewer.getTable().isDisposed()) {
            // asyncExec returns at once, so the table may still show the old rows when this method
            // returns; a widget disposed meanwhile makes the runnable fail, which the catch
            // absorbs.
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The field is read when the runnable runs, so it picks up whichever list
                        // the latest rebuild produced.
                        SortedList<TestCasePair> pairs = shownTestcasePairs;
                        tableViewer.setInput(pairs);
                        pairs.addListEventListener(CompareEditor.this);
                        if (fSortColumn != null) {
                            // Passing false keeps the remembered direction instead of flipping it.
                            sortColumn(fSortColumn, false);
                            tableViewer.refresh();
                        }
                        // After new input, pairs to create or update are preselected.
                        checkTestCasesWithSyncOp(SyncOperation.CREATE, SyncOperation.UPDATE);
                    } catch (RuntimeException e) {
                        /* ignored, e.g. the widget may already be disposed */
                    }
                }
            });
        }
    }

    @Override
    public void dispose() {
        if (shownTestcasePairs != null) {
            try {
                // Detaches from the sorted list so later list events no longer reach a disposed
                // editor.
                shownTestcasePairs.removeListEventListener(this);
            } catch (IllegalArgumentException e) {
                // already removed ... or never added.
            }
        }
        super.dispose();
    }

    private void refresh() {
        // The rebuild also captures the current sort column before the list is replaced.
        final CompareEditorColumn fSortColumn = createInternalSortList();
        final CheckboxTableViewer viewer = tableViewer;
        final SortedList<TestCasePair> pairs = shownTestcasePairs;
        // syncExec blocks the caller until the viewer is updated, which callers such as
        // checkAllTestCases rely on.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {
                viewer.setInput(pairs);
                // The new list starts unsorted; the previous sort column is applied again.
                if (fSortColumn != null) {
                    sortColumn(fSortColumn, false);
                }
                viewer.refresh();
            }
        });
    }

    private List<TestCasePair> filterInput() {

        // Before the first setInput there is nothing to filter, so the table gets an empty list.
        if (allTestcasePairs == null) {
            return Collections.emptyList();
        }

        ArrayList<TestCasePair> filteredList = new ArrayList<TestCasePair>(allTestcasePairs.size());

        for (TestCasePair p : allTestcasePairs) {
            // The order of the input list is kept; the filter decides for each pair.
            if (filter.select(p)) {
                filteredList.add(p);
            }
        }
        return filteredList;
    }


    /**
     * Creates an immutable column for the table viewer ({@link #tableViewer}).
     *
     * @param desc
     *            the description of the column.
     * @param labelProvider
     *            the label provider of the column.
     */
    private void createImmutableColumn(final CompareEditorColumn desc, CellLabelProvider labelProvider) {
        // Title and width come from the enum constant, and clicking the header sorts by that
        // constant with the direction toggled.
        TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NULL);
        TableColumn column = viewerColumn.getColumn();
        column.setText(desc.getColumnTitle(synchronizer));
        column.setWidth(desc.getDefaultWidth());
        column.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                sortColumn(desc, true);
            }
        });
        viewerColumn.setLabelProvider(labelProvider);
    }

    /**
     * Creates an editable column for the table viewer ({@link #tableViewer}).
     *
     * @param desc
     *            the description of the column.
     * @param labelProvider
     *            the label provider of the column.
     */
    private void createEditableColumn(final CompareEditorColumn desc, EditingSupport editingSupport, ColumnLabelProvider labelProvider) {
        TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NULL);
        TableColumn column = viewerColumn.getColumn();
        column.setText(desc.getColumnTitle(synchronizer));
        column.setWidth(desc.getDefaultWidth());
        column.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                sortColumn(desc, true);
            }
        });
        // Same as an immutable column, plus editing support so cells in this column can be changed
        // in place.
        viewerColumn.setEditingSupport(editingSupport);
        viewerColumn.setLabelProvider(labelProvider);
    }

    private void createAttributeColumn(RQMappedAttributeTO mappedAttribute, RQAttributeTO attr) {
        // Mapped attributes without an attribute definition get no column.
        if (attr == null)
            return;
        if (attr.isVisibleExam()) {
            createAttributeColumn(mappedAttribute, true);
        }

        if (attr.isVisibleTool()) {
            createAttributeColumn(mappedAttribute, false);
        }
    }

    private void createAttributeColumn(RQMappedAttributeTO mappedAttribute, boolean isExamVisible) {
       TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NULL);
        TableColumn column = viewerColumn.getColumn();
        String columnHeader = String.format(isExamVisible ? EXAM_ATTR_NAME : TST_ATTR_NAME, mappedAttribute.getName());
        column.setText(columnHeader);
        // Attribute columns use a fixed width and, unlike the fixed columns, get no header
        // listener, so they cannot be sorted by clicking.
        column.setWidth(120);

        viewerColumn.setLabelProvider(new AttributeColumnLabelProvider(mappedAttribute, isExamVisible));
    }

    private void sortColumn(CompareEditorColumn col, boolean toggleDirection) {
        Table table = tableViewer.getTable();

        int dir = SWT.UP;
        int current = table.getSortDirection();
        // Relies on the fixed columns having been created in enum order, so the ordinal equals the
        // table column index.
        TableColumn tc = table.getColumn(col.ordinal());

        // Clicking the already sorted column flips the direction, and a programmatic call on it
        // keeps the direction; any other column starts ascending.
        if (table.getSortColumn() == tc && toggleDirection) {
            // For example, a column sorted SWT.UP and clicked again becomes SWT.DOWN, and one more
            // click returns it to SWT.UP.
            dir = current == SWT.UP ? SWT.DOWN : SWT.UP;
        } else if (table.getSortColumn() == tc) {
            dir = current;
        }

        table.setSortColumn(tc);
        table.setSortDirection(dir);

        // Setting a comparator makes the SortedList reorder itself, which fires a list event that
        // listChanged turns into a table refresh.
        shownTestcasePairs.setComparator(new TestCasePairComparator(col, dir));
    }

    /**
     * This method initializes the synchronizer and the synchronization context.
     */
    private void initSynchronizer() throws PartInitException {
        // Both fields are reset first so that a failure leaves nothing behind from an earlier
        // call.
        syncContext = null;
        synchronizer = null;

        // load the synchronization context
        try {
            syncContext = ExamServerRepo.INSTANCE.srv().requirements().tssLoadContext(examPackageId);

            // The filter is built from saved preferences for this context, and registering the
            // editor makes filter changes trigger refresh.
            filter = CompareEditorFilter.createFromPreferences(syncContext);
            filter.addFilterChangedListener(this);
        } catch (Throwable t) {
            String msg = String.format("Could not determine Synchronization Context: %s", t.getMessage());
            throw new PartInitException(msg);
        }

        // A load call that returns no context without throwing is also treated as fatal.
        if (syncContext == null) {
            throw new PartInitException("Package has no associated Synchronization Context");
        }

        // load the syncronizer
        try {
            // One synchronizer per tool is obtained from the shared repository; on failure both
            // fields are cleared so the editor never keeps a context without a synchronizer.
            synchronizer = SynchronizerRepo.INSTANCE.getOrCreate(syncContext.getTool());
        } catch (Throwable t) {
            syncContext = null;
            synchronizer = null;
            String msg = String.format("Could not load Synchronizer: %s", t.getMessage());
            throw new PartInitException(msg, t);
        }
    }

    @Override
    public void listChanged(ListEvent<TestCasePair> listChanges) {
        // List events may arrive off the UI thread, so the refresh is posted to the display, and
        // it is skipped if the table is already disposed.
        if (tableViewer != null && !tableViewer.getTable().isDisposed()) {
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    try {
                        tableViewer.refresh();
                    } catch (RuntimeException e) {
                        /* ignored, e.g. the widget may already be disposed */
                    }
                }
            });
        }
    }

    /**
     * Returns the first CompareEditor among the active editor references, or null;
     * getEditor(false) does not restore editors, so one not yet instantiated is skipped.
     */
    public static CompareEditor getInstance() {

        for (IEditorReference editorRef : RCPTools.getActiveEditorReferences()) {
            IEditorPart editor = editorRef.getEditor(false);
            if (editor instanceof CompareEditor) {
                return (CompareEditor) editor;
            }
        }
        return null; // none of the active editors is an instance of this class
    }

    private void initConsiderPathButton() {
        ICommandService commandService = RCPTools.getWorkbenchService(ICommandService.class);
        if (commandService != null) {
            // Copies the context's considerPath flag into the toggle state of this command, so the
            // toggle shows this editor's setting when the editor opens.
            Command command = commandService.getCommand("command.tssCompare.considerPath");
            State state = command.getState(RegistryToggleState.STATE_ID);
            state.setValue(syncContext.isConsiderPath());
        }
    }

    private CompareEditorColumn createInternalSortList() {
        CompareEditorColumn sortColumn = null;
        // On the first call there is no old list, so no sort column is returned.
        if (shownTestcasePairs != null) {
            // Only a TestCasePairComparator carries a column; any other comparator, or none,
            // yields null.
            Comparator<? super TestCasePair> comparator = shownTestcasePairs.getComparator();
            if (comparator instanceof TestCasePairComparator) {
                sortColumn = ((TestCasePairComparator) comparator).getSortColumn();
            }
            try {
                shownTestcasePairs.removeListEventListener(this);
            } catch (Throwable t) {
                // don't need to handle this exception at all and it will not be
                // logged either since the exception is always thrown from third party library.
            }
        }

        // A fresh event list is built from the filtered pairs each time; the old sorted list is
        // abandoned once its listener is removed.
        EventList<TestCasePair> eventList = GlazedLists.eventList(filterInput());
        // The write lock is held while the sorted view is created and the listener attached, so no
        // concurrent change to the source list lands between the two.
        eventList.getReadWriteLock().writeLock().lock();
        try {
            shownTestcasePairs = SortedList.create(eventList);
            shownTestcasePairs.addListEventListener(this);
        } finally {
            eventList.getReadWriteLock().writeLock().unlock();
        }
        // The caller uses the returned column to re-sort the new list, which starts without a
        // comparator.
        return sortColumn;
    }

    @Override
    public void filterChanged(String name) {
        // Any change to a filter, or its removal, recomputes the shown rows from the full list.
        refresh();
    }

    @Override
    public void filterRemoved(String name) {
        refresh();
    }

    @Override
    public ModelElementTO getLinkedElement() {
        // May be null when the package lookup in init failed.
        return getExamPackage();
    }
}
