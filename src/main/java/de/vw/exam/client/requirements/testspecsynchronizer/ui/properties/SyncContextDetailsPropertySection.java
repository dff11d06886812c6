/*
 * Shows and edits a package's synchronization context in a tabbed property section: the tool name,
 * the transfer direction, two flags, a chosen configuration, a read-only constraints table and an
 * editable filter table. synchModelToWidgets copies the context from properties into the widgets
 * and records start values in directionAtBegin, filterListAtBegin and the selector's
 * element-at-begin. synchWidgetsToModel later compares the widgets with those start values, writes
 * back only what differs, and moves the start values forward so a repeated call reports no change.
 * Filter edits go through a wizard whose result is stored as table data and then announced with
 * handlePropertyChanged.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards.ModifySyncContextWizard;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Display SyncContext under PackageTO
 *
 */

public class SyncContextDetailsPropertySection extends AbstractDetailsPropertySection<PackageDetailsPropertiesTO> {
	/**
	 * Shows the context's constraints only; it is disabled on creation and enableDisableControls
	 * never turns it back on.
	 */
	private Table constrTable;
	private Table filterTable;
	/**
	 * Filter list as of the last sync in either direction; it is compared by equals with the list
	 * held as filterTable data to detect a wizard edit.
	 */
	private List<NameValueTO> filterListAtBegin;
	private Button editBtn;

	private Button btnEXAM2TestSpecTool;
	private Button btnTestSpecTool2EXAM;

	/**
	 * Direction as last read from or written to the model; synchWidgetsToModel compares it with
	 * the radio state.
	 */
	private Synchronization directionAtBegin;
	private Button btnConsiderPath;
	private Button btnCreateLegacyMainFlows;

	/**
	 * Selector limited to synchronization configurations; it keeps its own start element, which
	 * synchWidgetsToModel compares with the current selection.
	 */
	private SelectElementPropControls<SynchronizationConfigurationBrowserTO> selSyncConfig;

	private Text txtTestSpecTool;

	@Override
	protected ExamImageDescriptor getFormImageDescriptor() {
		return null;
	}

	@Override
	protected String getFormTitle() {
		return null;
	}

	@Override
	protected String getSectionTitle() {
		return "SynchronizationContext Properties";
	}

	@Override
	protected int getSectionCompositeNumColumns() {
		// The general block spans both columns on top, so the constraints and filter composites
		// below sit side by side, one per column.
		return 2;
	}

	@Override
	protected void createSectionCompositeControls(final Composite clientArea, final TabbedPropertySheetWidgetFactory factory) {
		// General controls are created first so that they take the full-width first row; the table
		// composites then fill the next row.
		createGeneralControls(clientArea, factory);
		createTableControls(clientArea, factory);
	}

	private void createTableControls(final Composite clientArea, final TabbedPropertySheetWidgetFactory factory) {
		Composite constrComposite = factory.createComposite(clientArea);
		constrComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		constrComposite.setLayout(new GridLayout(1, false));
		factory.createLabel(constrComposite, "Constraints:");
		constrTable = createTable(constrComposite, factory);
		constrTable.setEnabled(false); // read only

		Composite filterComposite = factory.createComposite(clientArea);
		filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Two columns hold the filter table on the left and the Edit button on the right; the
		// label above spans both.
		filterComposite.setLayout(new GridLayout(2, false));
		Label lbl = factory.createLabel(filterComposite, "Filter criterions:");
		lbl.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false, 2, 1));
		filterTable = createTable(filterComposite, factory);
		editBtn = factory.createButton(filterComposite, "Edit...", SWT.NONE);
		editBtn.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
		// Only a plain selection opens the filter wizard; default selection does nothing.
		editBtn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				showFilterEditDialog();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// ignore
			}
		});
	}

	private void createGeneralControls(final Composite clientArea, final TabbedPropertySheetWidgetFactory factory) {
		Composite generalComposite = factory.createComposite(clientArea);
		generalComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		// Three columns: a label, then a control spanning two columns, or a check box spanning all
		// three.
		generalComposite.setLayout(new GridLayout(3, false));

		factory.createLabel(generalComposite, "TestSpecificationTool:");
		// Read-only and not passed to addWidget, unlike the radios and check boxes.
		txtTestSpecTool = factory.createText(generalComposite, "", SWT.READ_ONLY);
		txtTestSpecTool.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

		factory.createLabel(generalComposite, "Transfer direction:");
		btnTestSpecTool2EXAM = factory.createButton(generalComposite, "TestSpecificationTool \ud83e\udc62 EXAM", SWT.RADIO);
		btnTestSpecTool2EXAM.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		addWidget(btnTestSpecTool2EXAM);
		// The empty label fills the first column so the second radio lines up under the first
		// instead of under the label.
		factory.createLabel(generalComposite, "", SWT.NONE);
		btnEXAM2TestSpecTool = factory.createButton(generalComposite, "EXAM \ud83e\udc62 TestSpecificationTool", SWT.RADIO);
		btnEXAM2TestSpecTool.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		addWidget(btnEXAM2TestSpecTool);

		btnConsiderPath = factory.createButton(generalComposite, "Synchronize TestCase paths", SWT.CHECK);
		btnConsiderPath.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
		addWidget(btnConsiderPath);

		btnCreateLegacyMainFlows = factory.createButton(generalComposite, "Create LegacyTestCases", SWT.CHECK);
		btnCreateLegacyMainFlows.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
		addWidget(btnCreateLegacyMainFlows);

		selSyncConfig = new SelectElementPropControls<>(EnumSet.of(ElementKind.SYNCHRONIZATION_CONFIGURATION),
				"SynchronizationConfiguration", this.getClass().getName(), factory);
		selSyncConfig.createControls(generalComposite, getShell(), false);
		factory.adapt(selSyncConfig.getSelectButton(), false, false);
		selSyncConfig.setSelectionListener(selListener);
	}

	/**
	 * The Edit button is enabled only when a context exists, so ctx is non-null here. The wizard
	 * gets the current config, constraints and filter. Only on OK does the new filter list replace
	 * the table rows and table data, followed by handlePropertyChanged. A later
	 * synchWidgetsToModel then finds that the data differs from filterListAtBegin. On cancel, both
	 * the table and the model stay as they were.
	 */
	void showFilterEditDialog() {
		PackageDetailsSyncContextTO ctx = properties.getSyncContext();
		SynchronizationConfigurationBrowserTO syncConfig = ctx.getConfig();
		ModifySyncContextWizard modifyWizard = new ModifySyncContextWizard(syncConfig, ctx.getConstraints(),
				ctx.getFilter());
		WizardDialog wizardDlg = new WizardDialog(getShell(), modifyWizard);
		if (wizardDlg.open() == Window.OK) {
			setTableItems(filterTable, modifyWizard.getNewFilterList());
			handlePropertyChanged(filterTable);
		}
	}

	/**
	 * Creates the Name and Value columns and packs them to their headers; setTableItems packs them
	 * again after filling.
	 */
	private static Table createTable(final Composite clientArea, final TabbedPropertySheetWidgetFactory factory) {
		Table table = factory.createTable(clientArea, SWT.FULL_SELECTION);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		TableColumn colName = new TableColumn(table, SWT.NONE);
		colName.setText("Name");
		colName.pack();
		TableColumn colValue = new TableColumn(table, SWT.NONE);
		colValue.setText("Value");
		colValue.pack();
		return table;
	}

	@Override
	protected void enableDisableControls(final boolean readOnly) {
		// Editing needs a writable section and an existing sync context; without a context, every
		// control is disabled.
		boolean canEdit = !readOnly && properties.getSyncContext() != null;
		txtTestSpecTool.setEnabled(canEdit);
		btnEXAM2TestSpecTool.setEnabled(canEdit);
		btnTestSpecTool2EXAM.setEnabled(canEdit);
		btnConsiderPath.setEnabled(canEdit);
		btnCreateLegacyMainFlows.setEnabled(canEdit);
		selSyncConfig.setEnabled(canEdit);
		filterTable.setEnabled(canEdit);
		editBtn.setEnabled(canEdit);
	}

	@Override
	protected boolean synchWidgetsToModel(final Widget trigger) {
		PackageDetailsSyncContextTO ctx = properties.getSyncContext();
		boolean changed = false;

		// With no context there is nothing to write, so the method reports no change.
		if (ctx == null) {
			return changed;
		}

		Synchronization curSyncDirection;

		if (!Objects.equals(directionAtBegin, (curSyncDirection = getSyncDirFromWidgets()))) {
			changed = true;
			directionAtBegin = curSyncDirection;
			ctx.setDirection(directionAtBegin);
		}

		// The flags are compared directly with the model, so they need no start value.
		if (ctx.isConsiderPath() != btnConsiderPath.getSelection()) {
			changed = true;
			ctx.setConsiderPath(btnConsiderPath.getSelection());
		}

		if (ctx.isCreateLegacyMainFlows() != btnCreateLegacyMainFlows.getSelection()) {
			changed = true;
			ctx.setCreateLegacyMainFlows(btnCreateLegacyMainFlows.getSelection());
		}

		// The start element is moved forward before the model is written, so the next comparison
		// sees no difference.
		if (!Objects.equals(selSyncConfig.getElementAtBegin(), selSyncConfig.getSelection())) {
			changed = true;

			SynchronizationConfigurationBrowserTO curSyncConfig = selSyncConfig.getSelection();

			selSyncConfig.setElementAtBegin(curSyncConfig);

			ctx.setConfig(curSyncConfig);
		}

		// The table data is the list last passed to setTableItems: the model's own filter list
		// after synchModelToWidgets, or the wizard's new list after an edit.
		if (!Objects.equals(filterListAtBegin, filterTable.getData())) {
			changed = true;
			filterListAtBegin = (List<NameValueTO>) filterTable.getData();
			EList<NameValueTO> filterList = ctx.getFilter();
			// The new entries are copied into the model's existing filter list instead of
			// replacing that list.
			filterList.clear();
			filterList.addAll(filterListAtBegin);
		}

		return changed;
	}

	@Override
	protected void synchModelToWidgets() {
		PackageDetailsSyncContextTO ctx = properties.getSyncContext();
		if (ctx == null) {
			synchNullToWidgets();
			return;
		}
		txtTestSpecTool.setText(ctx.getSpecTool());
		directionAtBegin = ctx.getDirection();
		// Any direction other than EXAM_TO_X, including null, selects the tool-to-EXAM radio.
		if (Synchronization.EXAM_TO_X == ctx.getDirection()) {
			btnEXAM2TestSpecTool.setSelection(true);
			btnTestSpecTool2EXAM.setSelection(false);
		} else {
			btnTestSpecTool2EXAM.setSelection(true);
			btnEXAM2TestSpecTool.setSelection(false);
		}
		btnConsiderPath.setSelection(ctx.isConsiderPath());
		btnCreateLegacyMainFlows.setSelection(ctx.isCreateLegacyMainFlows());
		// Setting both the start element and the selection makes the selector begin in an
		// unchanged state.
		selSyncConfig.setElementAtBegin(ctx.getConfig());
		selSyncConfig.setElementSelection(ctx.getConfig());

		setTableItems(constrTable, ctx.getConstraints());
		// The same list object is both the start value and the table data, so the two stay equal
		// until the wizard supplies a new list.
		filterListAtBegin = ctx.getFilter();
		setTableItems(filterTable, filterListAtBegin);
	}

	/**
	 * Only a selected EXAM radio gives EXAM_TO_X; any other state, including neither radio
	 * selected, gives XTO_EXAM.
	 */
	private Synchronization getSyncDirFromWidgets() {
		if (btnEXAM2TestSpecTool.getSelection()) {
			return Synchronization.EXAM_TO_X;
		} else {
			return Synchronization.XTO_EXAM;
		}
	}

	/**
	 * Replaces all rows with one row per entry (name in column 0, value in column 1) and repacks
	 * both columns. It stores the list as table data, which synchWidgetsToModel reads back. An
	 * empty list leaves the table empty, with the empty list as its data.
	 */
	private static void setTableItems(final Table table, final List<NameValueTO> nameValueTos) {
		table.removeAll();
		for (final NameValueTO nameValueTO : nameValueTos) {
			TableItem tableItem = new TableItem(table, SWT.NONE);
			tableItem.setText(0, nameValueTO.getName());
			tableItem.setText(1, nameValueTO.getValue());
		}
		table.getColumn(0).pack();
		table.getColumn(1).pack();
		table.setData(nameValueTos);
	}

	@Override
	protected void synchNullToWidgets() {
		// Besides emptying the widgets, this resets the selector's start element and
		// filterListAtBegin to null, matching the cleared table data.
		txtTestSpecTool.setText("");
		selSyncConfig.setElementSelection(null);
		selSyncConfig.setElementAtBegin(null);
		btnEXAM2TestSpecTool.setSelection(false);
		btnTestSpecTool2EXAM.setSelection(false);
		btnConsiderPath.setSelection(false);
		btnCreateLegacyMainFlows.setSelection(false);
		constrTable.removeAll();
		filterListAtBegin = null;
		filterTable.removeAll();
		filterTable.setData(null);
	}
}
