package de.vw.exam.client.requirements.testspecsynchronizer.ui.dialog;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditorFilter;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Provides a dialog for configuring a filter for the compare editor.
 */
public class CompareEditorFilterDialog extends TitleAreaDialog {
	// dialog section name
	private static final String SECTION = "CompareEditorFilterDialog";
	
	// filter - reference to filter model of this dialog (not a copy).
	private CompareEditorFilter filter;
	private Text testCaseNameText;	
	private Button[] examTCStates;
	private Button[] toolTCStates;
	private Button[] currentTCStates;
	private Button[] syncOp;
	private Button[] criticality;
	
	private Text syncIdText;
	private Button[] syncIdStates;
	private Text examPathText;
	private Text toolPathText;
	
	// attributes
	private Label[] attrNames;
	private Text[] attrPatterns;
	
	// bottom buttons
	private Button clearFilterButton;
	private Button releaseFilterButton;
	private Button applyFilterButton;
	private Button closeDialogButton;			

	// dialog settings
	private IDialogSettings settings; 

	/**
	 * Keeps the caller's filter object itself, not a copy. Apply and Release change it while the
	 * dialog is still open, before any Close.
	 */
	public CompareEditorFilterDialog(Shell shell, CompareEditorFilter filter) {
		super(shell);
		this.filter = filter;
		setHelpAvailable(false);
		
	    IDialogSettings pluginSettings = Activator.getDefault().getDialogSettings();
		// One settings section is shared by all instances of this dialog. It is created on first
		// use, so getDialogBoundsSettings never returns null and the stored size survives between
		// openings.
		IDialogSettings sett = pluginSettings.getSection(SECTION); 
		if (sett == null) {
			sett = pluginSettings.addNewSection(SECTION);
		}
		this.settings = sett;						
	}
			
	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		return settings;
	}
	
    @Override
    protected int getDialogBoundsStrategy() {
        // Only the size is restored from the settings section, not the location.
        return DIALOG_PERSISTSIZE;
    }
	
	@Override
	protected boolean isResizable() {
		return true;
	}
	
	/**
	 * Opens the dialog.
	 * Returns 1 if the filter is active after closing, 0 otherwise.
	 */	
	@Override
	public int open() {
		// super.open() blocks until the dialog closes when block-on-open is set, which is the
		// JFace default. Its return code is dropped. The result reflects only the filter's active
		// flag, so closing by the window frame after an earlier Apply still yields 1.
		super.open();
		return (this.filter.isActive() ? 1 : 0);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Configure Filter");
	}
		
	@Override
	protected Control createDialogArea(Composite parent) {
		ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setAlwaysShowScrollBars(false);
		scrolledComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		
		Composite mainComposite = new Composite(scrolledComposite, SWT.NONE);		
		mainComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		mainComposite.setLayout(new GridLayout(2, false));  	
		         		
		setTitle("Configure filter for Compare Editor columns. Use * as wildcard.");
		
		// Widgets must exist before filterToUi, which reads every field and button array. Each
		// fixed column is a label plus one control in the two-column grid, so a new field needs
		// exactly two children to keep the pairs aligned.
		createWidgetsForFixColumns(mainComposite);
		createWidgetsForAttrColumns(mainComposite);
		// set state of dialog from filter
		filterToUi();
		
		RCPTools.setExamHelp(mainComposite, this);	
		
		scrolledComposite.setContent(mainComposite);
		// SWT.DEFAULT gives the content's preferred size. That size, 5 pixels shorter, becomes the
		// point below which scroll bars appear.
		Point minSize = mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		minSize.y -= 5;
		scrolledComposite.setMinSize(minSize);
		
		// pack and set size of dialog
		parent.pack(); 
		scrolledComposite.pack();
		// pack() sizes to the content first. getInitialSize then applies the size stored in the
		// settings section when one exists, replacing the packed size.
		parent.setSize(getInitialSize());

		return mainComposite;
	}
	
	// create widgets for fixed columns 
	private void createWidgetsForFixColumns(Composite composite) {
		
		// Test Case			
		new Label(composite, SWT.NONE).setText("TestCase");
		testCaseNameText = new Text(composite, SWT.BORDER);
		testCaseNameText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		
		// Sync ID string
		new Label(composite, SWT.NONE).setText("Sync ID");
		syncIdText = new Text(composite, SWT.BORDER);
		syncIdText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));

		// EXAM path 
		new Label(composite, SWT.NONE).setText("EXAM Path");
		examPathText = new Text(composite, SWT.BORDER);
		examPathText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		
		// Tool path
		new Label(composite, SWT.NONE).setText("Tool Path");
		toolPathText = new Text(composite, SWT.BORDER);
		toolPathText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		
		// Sync Id State
		this.syncIdStates = createSyncIdStateButtons(composite, "Sync ID State");
		
		// EXAM TestCase State
		this.examTCStates = createStateButtons(composite, "EXAM state");
		
		// Tool TestCase State
		this.toolTCStates = createStateButtons(composite, "Tool state");
		
		// Current TestCase State
		this.currentTCStates = createStateButtons(composite, "Set State to");
				
		// Synchronization operation
		this.syncOp = createSyncOpButtons(composite, "Diff");
		
		// Criticality
		this.criticality = createTrueFalseButtons(composite, "Criticality");
	}

	// create widgets for attribute columns
	private void createWidgetsForAttrColumns(Composite composite) {
		// create header and input fields for attributes
		int noOfAttrs = this.filter.getExamAttributeValuePatterns().size() +
			            this.filter.getToolAttributeValuePatterns().size();
		// Both arrays hold exam attributes first, then tool attributes, each block in the
		// TreeMap's sorted key order. The second call starts at the index the first one returned.
		// For example, 3 exam and 2 tool attributes fill indices 0 to 2 and 3 to 4.
		attrNames = new Label[noOfAttrs];
		attrPatterns = new Text[noOfAttrs];	        
		int index = createAttrColumnWidgets(composite, this.filter.getExamAttributeValuePatterns(), 0);
		createAttrColumnWidgets(composite, this.filter.getToolAttributeValuePatterns(), index);
	}
		
	@Override
	protected void createButtonsForButtonBar(@NonNull Composite parent) {
		// Client IDs are neither OK nor Cancel, so the default button handling does not close the
		// dialog; only the Close listener does. Close is created later, also as a default button,
		// so it ends up as the shell's default button.
		clearFilterButton = createButton(parent, IDialogConstants.CLIENT_ID + 1, "Clear", true);
		clearFilterButton.setToolTipText("Clear all fields in this dialog");
		
		// Clear resets widgets only. The filter model keeps its values until Apply or Close copies
		// the widgets into it.
		clearFilterButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// clear all widgets
				
				testCaseNameText.setText("");
				syncIdText.setText("");
				examPathText.setText("");
				toolPathText.setText("");
				
				for (Button b : syncIdStates) {
					b.setSelection(false);
				}
				
				for (Button b : examTCStates) {
					b.setSelection(false);
				}
				
				for (Button b : toolTCStates) {
					b.setSelection(false);
				}
				
				for (Button b : currentTCStates) {
					b.setSelection(false);
				}				
				
				for (Button b : syncOp) {
					b.setSelection(false);
				}
				
				for (Button b : criticality) {
					b.setSelection(false);
				}
				
				for (Text t : attrPatterns) {
					t.setText("");
				}
			}
			
		});		
		
		applyFilterButton = createButton(parent, IDialogConstants.CLIENT_ID + 2, "Apply", false);
		applyFilterButton.setToolTipText("Apply filter settings to compare editor");
		setButtonLayoutData(applyFilterButton);
		
		applyFilterButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// transfer changes to filter
				uiToFilter();
				// Patterns are copied into the filter before the flag is set, so activation uses
				// the values currently shown.
				filter.setActiveState(true);
			}
			
		});
		
		releaseFilterButton = createButton(parent, IDialogConstants.CLIENT_ID + 3, "Release", false);
		releaseFilterButton.setToolTipText("Remove filter settings from compare editor, show all test cases");
		setButtonLayoutData(releaseFilterButton);
		
		releaseFilterButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Release only deactivates the filter. Patterns and widget contents are kept, so a
				// later Apply restores the same filter.
				filter.setActiveState(false);
			}
			
		});		

		closeDialogButton =  createButton(parent, IDialogConstants.CLIENT_ID + 4, "Close", true);
		closeDialogButton.setToolTipText("Close this dialog");		
		setButtonLayoutData(closeDialogButton);
		
		// page shall be closed when button is pressed
		closeDialogButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only this button copies the widgets into the filter and saves preferences.
				// Closing by Esc or the window frame skips both.
				saveAndCloseDialog();
			}
			
		});	
	}	
	
	// method called when closing dialog
	private void saveAndCloseDialog() 
	{
		// transfer changes to filter
		uiToFilter();
		// save filter to eclipse preferences
		filter.savePreferences();
		// close dialog
		close();
	}
	
	// create group of buttons that permit selection of a test case state
	private static Button[] createStateButtons(Composite composite, String label) {
	
		// create parent label
		new Label(composite, SWT.NONE).setText(label);

		TestCaseState[] possibleStates = TestCaseState.values(); 
		Button[] buttonList = new Button[possibleStates.length];
		
		Composite buttonArea = new Composite(composite, SWT.NONE);
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		buttonArea.setLayoutData(data);
		buttonArea.setLayout(new GridLayout(possibleStates.length, true));

		// create checkbox for every possible test case state
		for (int i = 0; i < possibleStates.length; i++) {
			// get name of test case state
			String stateName = possibleStates[i].getLiteral();
			
			Composite stateArea = new Composite(buttonArea, SWT.NONE);
			data = new GridData(GridData.FILL, GridData.FILL, true, true);
			stateArea.setLayoutData(data);
			stateArea.setLayout(new GridLayout(1, false));						
			
			buttonList[i] = new Button(stateArea, SWT.CHECK);
			// The enum value stored as widget data is what the ...ToFilter methods cast back, so
			// each array must only hold buttons of its own type.
			buttonList[i].setData(possibleStates[i]);
			buttonList[i].setText(stateName);
			
		}
		return buttonList;
	}
	
	// create group of buttons that show all possible synchronization operations
	private static Button[] createSyncOpButtons(Composite composite, String label) {
		
		// create parent label
		new Label(composite, SWT.NONE).setText(label);

		SyncOperation[] possibleValues = SyncOperation.values(); 
		Button[] buttonList = new Button[possibleValues.length];
		
		Composite buttonArea = new Composite(composite, SWT.NONE);
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		buttonArea.setLayoutData(data);
		buttonArea.setLayout(new GridLayout(possibleValues.length, true));

		// create checkbox for every possible synchronization operation
		for (int i = 0; i < possibleValues.length; i++) {
			// get name of synchronization operation
			String valueName = SyncOperation.getName(possibleValues[i]);
			
			Composite stateArea = new Composite(buttonArea, SWT.NONE);
			data = new GridData(GridData.FILL, GridData.FILL, true, true);
			stateArea.setLayoutData(data);
			stateArea.setLayout(new GridLayout(1, false));						
			
			buttonList[i] = new Button(stateArea, SWT.CHECK);
			buttonList[i].setData(possibleValues[i]);
			buttonList[i].setText(valueName);
			
		}
		return buttonList;
	}
	
	// create group of buttons that permit selection of a sync ID state
	private static Button[] createSyncIdStateButtons(Composite composite, String label) {
	
		// create parent label
		new Label(composite, SWT.NONE).setText(label);

		SyncIdState[] possibleValues = SyncIdState.values(); 
		Button[] buttonList = new Button[possibleValues.length];
		
		Composite buttonArea = new Composite(composite, SWT.NONE);
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		buttonArea.setLayoutData(data);
		buttonArea.setLayout(new GridLayout(possibleValues.length, false));

		// create checkbox for every possible sync ID state
		for (int i = 0; i < possibleValues.length; i++) {
			// get name of sync ID state
			String valueName = possibleValues[i].getName();
			
			Composite stateArea = new Composite(buttonArea, SWT.NONE);
			data = new GridData(GridData.FILL, GridData.FILL, false, false);
			stateArea.setLayoutData(data);
			stateArea.setLayout(new GridLayout(1, false));						
			
			buttonList[i] = new Button(stateArea, SWT.CHECK);
			buttonList[i].setData(possibleValues[i]);
			buttonList[i].setText(valueName);
			
		}
		return buttonList;
	}

	// create group of buttons that permit selection of true/false
	private static Button[] createTrueFalseButtons(Composite composite, String label) {
	
		// create parent label
		new Label(composite, SWT.NONE).setText(label);

		Button[] buttonList = new Button[2];
		
		Composite buttonArea = new Composite(composite, SWT.NONE);
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		buttonArea.setLayoutData(data);
		buttonArea.setLayout(new GridLayout(2, false));

		
		Composite stateArea = new Composite(buttonArea, SWT.NONE);
		data = new GridData(GridData.FILL, GridData.FILL, false, false);
		stateArea.setLayoutData(data);
		stateArea.setLayout(new GridLayout(1, false));						
		
		buttonList[0] = new Button(stateArea, SWT.CHECK);
		buttonList[0].setData(Boolean.TRUE);
		buttonList[0].setText("Yes");
		
		stateArea = new Composite(buttonArea, SWT.NONE);
		data = new GridData(GridData.FILL, GridData.FILL, false, false);
		stateArea.setLayoutData(data);
		stateArea.setLayout(new GridLayout(1, false));						
		
		buttonList[1] = new Button(stateArea, SWT.CHECK);
		buttonList[1].setData(Boolean.FALSE);
		buttonList[1].setText("No");
		
		// Checking one box unchecks the other, so at most one is selected. Unchecking leaves both
		// clear, which criticalityButtonsToFilter turns into null.
		buttonList[0].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				buttonList[1].setSelection(false);
			}
		});

		buttonList[1].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				buttonList[0].setSelection(false);
			}
		});
		
		return buttonList;
	}
	
	// create widgets for one type of attribute
	private int createAttrColumnWidgets(Composite composite, TreeMap<String, String> attrs, int index) {
		// Returns the next free index. Each pattern field carries its attribute name as data, but
		// the transfer methods match rows by label text.
		int nr = index;
		for (Map.Entry<String, String> elem : attrs.entrySet()) {
			attrNames[nr] = new Label(composite, SWT.NONE);
			attrNames[nr].setText(elem.getKey());
			attrPatterns[nr] = new Text(composite, SWT.BORDER);
			attrPatterns[nr].setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
			attrPatterns[nr].setData(elem.getKey());		
			nr++;
		}
		return nr;
	}

	private static Button createButton(Composite buttonArea, String label, String tooltipText) {
		
		Button b = new Button(buttonArea, SWT.NONE);
		b.setText(label);
		b.setToolTipText(tooltipText);
		b.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		return b;
	}
	
	// ==== Transfer contents of filter model to dialog ====
	
	private void filterToUi() {		
		// map filter patterns to text fields
		testCaseNameText.setText(filter.getTestCaseNamePattern());
		syncIdText.setText(filter.getSyncIdPattern());
		examPathText.setText(filter.getExamPathPattern());
		toolPathText.setText(filter.getToolPathPattern());

		// map filter to buttons
		filterToSyncIdStateButtons();
		filterToStateButtons(filter.getVisibleExamTestCaseStates(), examTCStates);
		filterToStateButtons(filter.getVisibleToolTestCaseStates(), toolTCStates);
		filterToStateButtons(filter.getVisibleCurrentTestCaseStates(), currentTCStates);
		filterToSyncOpButtons();
		filterToCriticalityButtons();
		
		// map filter to text fields with attribute values
		filterToAttrPatterns();
	}
	
	// ==== Transfer contents of dialog to filter model ====
	
	private void uiToFilter() {
		// copy text fields to filter
		filter.setTestCaseNamePattern(testCaseNameText.getText());
		filter.setSyncIdPattern(syncIdText.getText());
		filter.setExamPathPattern(examPathText.getText());
		filter.setToolPathPattern(toolPathText.getText());

		// copy buttons to filter
		syncIdStateButtonsToFilter();
		stateButtonsToFilter(examTCStates, filter.getVisibleExamTestCaseStates());
		stateButtonsToFilter(toolTCStates, filter.getVisibleToolTestCaseStates());
		stateButtonsToFilter(currentTCStates, filter.getVisibleCurrentTestCaseStates());
		syncOpButtonsToFilter();
		criticalityButtonsToFilter();
	
		// copy attribute filter values to filter
		attrPatternsToFilter();
	}
	
	// set buttons depending on state of Sync ID in filter
	private void filterToSyncIdStateButtons() {
		List<SyncIdState> states = filter.getVisibleSyncIdStates();
		for (Button b : this.syncIdStates) {
			SyncIdState s = (SyncIdState)b.getData();
			b.setSelection(states.contains(s));
		}
	}
	
	// set buttons depending on TestCase state in filter
	private static void filterToStateButtons(List<TestCaseState> filterValues, Button[] buttons) {
		for (Button b : buttons) {
			TestCaseState s = (TestCaseState)b.getData(); 
			b.setSelection(filterValues.contains(s));
		}
	}
	
	// set buttons depending on sync operation state in filter
	private void filterToSyncOpButtons() {
		List<SyncOperation> ops = filter.getVisibleSyncOperations();
		for (Button b : this.syncOp) {
			SyncOperation s = (SyncOperation)b.getData();
			b.setSelection(ops.contains(s));
		}
	}
	
	// set buttons depending on criticality state in filter
	private void filterToCriticalityButtons() {
		Boolean c = filter.getVisibleCriticality();
		for (Button b : this.criticality) {
			Boolean buttonData = (Boolean)b.getData();
			// Button data is never null here, so a null criticality in the filter leaves both
			// boxes unchecked.
			b.setSelection(buttonData.equals(c));
		}
	}
		
	// copy filter values for all test case attributes
	private void filterToAttrPatterns() {
		int noOfAttrs = attrNames.length;
		TreeMap<String, String> examAttrPatterns = filter.getExamAttributeValuePatterns();
		TreeMap<String, String> toolAttrPatterns = filter.getToolAttributeValuePatterns();
		// Rows are matched to maps by label text, exam map first. A name present in both maps is
		// read from the exam entry for both of its rows.
		for (int i = 0; i < noOfAttrs; i++) {
			String attrName = attrNames[i].getText();
			if (examAttrPatterns.containsKey(attrName)) {
				String pattern = examAttrPatterns.get(attrName);
				// A null pattern is shown as an empty field.
				attrPatterns[i].setText(pattern == null ? "" : pattern);
			} else if (toolAttrPatterns.containsKey(attrName)) {
				String pattern = toolAttrPatterns.get(attrName);
				attrPatterns[i].setText(pattern == null ? "" : pattern);
			}
		}
	}

	// set visible test case states in filter depending on button state
	private static void stateButtonsToFilter(Button[] buttons, List<TestCaseState> filterValues) {
		// first clear all existing filter values
		filterValues.clear();
		// add visible states to filter
		for (Button b : buttons) {
			// The list returned by the getter is cleared and refilled in place, and no setter is
			// called. The filter sees the change only through that same list. If no box is
			// checked, the list is left empty.
			if (b.getSelection()) {
				filterValues.add((TestCaseState)b.getData());
			}
		}
	}
	
	// set visible sync operations in filter depending on button state
	private void syncOpButtonsToFilter() {
		// Same in-place clear-and-refill of the getter's list as in stateButtonsToFilter.
		List<SyncOperation> ops = filter.getVisibleSyncOperations();
		// first clear all existing filter values
		ops.clear();
		// add visible states to filter
		for (Button b : this.syncOp) {
			if (b.getSelection()) {
				ops.add((SyncOperation)b.getData());
			}
		}
	}
	
	// set visible sync ID states in filter depending on button state
	private void syncIdStateButtonsToFilter() {
		List<SyncIdState> states = filter.getVisibleSyncIdStates();
		// first clear all existing filter values 
		states.clear();
		// add visible states to filter
		for (Button b : this.syncIdStates) {
			if (b.getSelection()) {
				states.add((SyncIdState)b.getData());
			}
		}
	}
	
	// set visible criticality in filter depending on button state
	private void criticalityButtonsToFilter() {
		// filter for criticality null corresponding to "true or false" 
		Boolean c = null;
		for (Button b : this.criticality) {
			if (b.getSelection()) {
				c = (Boolean)b.getData();
				// The first checked box wins, and Yes is at index 0.
				break;
			}
		}
		filter.setVisibleCriticality(c);
	}
		
	// copy filter values for all test case attributes
	private void attrPatternsToFilter() {
		int noOfAttrs = attrNames.length;
		TreeMap<String, String> examAttrPatterns = filter.getExamAttributeValuePatterns();
		TreeMap<String, String> toolAttrPatterns = filter.getToolAttributeValuePatterns();
		for (int i = 0; i < noOfAttrs; i++) {
			String attrName = attrNames[i].getText();
			// Matching is by label text with the exam map checked first, as in
			// filterToAttrPatterns. A name present in both maps writes both rows into the exam
			// entry, and the later row wins.
			if (examAttrPatterns.containsKey(attrName)) {
				// The maps are updated in place and then handed back through the setters. Only
				// names already in a map are written, so no attributes are added.
				examAttrPatterns.put(attrName, attrPatterns[i].getText());
			} else if (toolAttrPatterns.containsKey(attrName)) {
				toolAttrPatterns.put(attrName, attrPatterns[i].getText());
			}
		}
		// copy new test case attribute patterns to filter
		filter.setExamAttributeValuePatterns(examAttrPatterns);
		filter.setToolAttributeValuePatterns(toolAttrPatterns);			
	}
}
