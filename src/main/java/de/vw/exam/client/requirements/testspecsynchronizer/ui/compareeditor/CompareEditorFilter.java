package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.common.browser.filter.IFilterChangedListener;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.utilities.util.persistence.DialogSettingsPersistenceContext;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IFilter;

/**
 * Helper class for filtering the items of {@link CompareEditorTableViewer}. The
 * state of the filter can be globally persisted and restored. The changed
 * filters' state can trigger listeners.
 *
 */
public class CompareEditorFilter implements IFilter {

	/** ID to store/retrieve the preference value */
	private static final String PREF_ACTIVE_STATE = "isActive";

	/** ID to store/retrieve the preference value */
	private static final String PREF_TC_NAME_PATTERN = "tcNamePattern";

	/** ID to store/retrieve the preference value */
	private static final String PREF_SYNC_ID_PATTERN = "syncIdPattern";

	/** ID to store/retrieve the preference value */
	private static final String PREF_EXAM_PATH_PATTERN = "examPathPattern";

	/** ID to store/retrieve the preference value */
	private static final String PREF_TOOL_PATH_PATTERN = "toolPathPattern";

	/** ID to store/retrieve the preference value */
	private static final String PREF_SYNC_ID_STATES = "syncIdStates";

	/** ID to store/retrieve the preference value */
	private static final String PREF_EXAM_TC_STATES = "examTcStates";

	/** ID to store/retrieve the preference value */
	private static final String PREF_TOOL_TC_STATES = "toolTcStates";

	/** ID to store/retrieve the preference value */
	private static final String PREF_CURRENT_TC_STATES = "currentTcStates";

	/** ID to store/retrieve the preference value */
	private static final String PREF_SYNC_OPS = "syncOps";

	/** ID to store/retrieve the preference value */
	private static final String PREF_CRITICALITY = "criticality";

	/** ID to store/retrieve the preference value */
	private static final String PREF_EXAM_ATTR_NAMES = "examAttrNames";

	/** ID to store/retrieve the preference value */
	private static final String PREF_EXAM_ATTR_PATTERNS = "examAttrPatterns";

	/** ID to store/retrieve the preference value */
	private static final String PREF_TOOL_ATTR_NAMES = "toolAttrNames";

	/** ID to store/retrieve the preference value */
	private static final String PREF_TOOL_ATTR_PATTERNS = "toolAttrPatterns";

	/** Name pattern for an exam attribute - is completed by attribute name */
	private static final String EXAM_ATTR_NAME = "EXAM %s";

	/** name pattern for a tool attribute - is completed by attribute name */
	private static final String TST_ATTR_NAME = "Tool %s";

	/** Identifier to indicate a <code>null</code> value */
	private static final String NULL_STRING = "null";

	/** Flag whether the filtering is enabled or not */
	private boolean activeState;

	/** pattern for the test case name */
	private Pattern testCaseNamePattern;

	/** pattern for the synchronization ID */
	private Pattern syncIdPattern;

	/** pattern for the exam package path */
	private Pattern examPathPattern;

	/** pattern for the tool package path */
	private Pattern toolPathPattern;

	/** list of visible synchronization id states */
	private List<SyncIdState> visibleSyncIdStates = new ArrayList<SyncIdState>();

	/** list of visible exam test case states */
	private List<TestCaseState> visibleExamTestCaseStates = new ArrayList<TestCaseState>();

	/** list of visible tool test case states */
	private List<TestCaseState> visibleToolTestCaseStates = new ArrayList<TestCaseState>();

	/** list of visible current test case states */
	private List<TestCaseState> visibleCurrentTestCaseStates = new ArrayList<TestCaseState>();

	/** list of visible synchronization operations */
	private List<SyncOperation> visibleSyncOperations = new ArrayList<SyncOperation>();

	/** flag whether system critical test cases shall be displayed or not */
	private Boolean visibleCriticality;

	/** List of attribute names and their mapping to regular expressions that must be satisfied for exam */
	private TreeMap<String, Pattern> visibleExamAttributeValues = new TreeMap<String, Pattern>();

	/** List of attribute names and their mapping to regular expressions that must be satisfied for tool */
	private TreeMap<String, Pattern> visibleToolAttributeValues = new TreeMap<String, Pattern>();

	/** the listener collection to be notified if a filter has been modified */
	private List<IFilterChangedListener> changeListener =
		new ArrayList<IFilterChangedListener>(1);

	/** preferences stored for this filter */
	private DialogSettingsPersistenceContext preferences =
		new DialogSettingsPersistenceContext(getDialogSettings());

	/**
	 * creates a new filter in respect to a single synchronization
	 * context
	 *
	 * @param syncContext a non-null sync context
	 */
	public CompareEditorFilter(RQContextTO syncContext) {
		// Both the own and the inherited attribute of a mapping are registered, so an attribute
		// visible on either side gets a filter slot keyed "EXAM name" or "Tool name".
		EList<RQMappedAttributeTO> mappedAttrs = syncContext.getAttributes();
		for (RQMappedAttributeTO ma : mappedAttrs) {

			String attrName = ma.getName();
			// Mandatory attributes never get a slot, so they can't be filtered by value even if a
			// test case carries them.
			if (AttributeUtil.isMandatoryAttribute(attrName)) {
				continue;
			}

			considerAttribute(attrName, ma.getAttribute());

			considerAttribute(attrName, ma.getInheritedAttribute());
		}
	}

	/**
	 * @return the activeState
	 */
	public final boolean isActive() {
		return activeState;
	}

	/**
	 * @param newState the activeState to set
	 */
	public final void setActiveState(boolean newState) {
		activeState = newState;

		// Listeners are told only about the active flag; the pattern, state and attribute setters
		// change the filter without notifying anyone.
		for (IFilterChangedListener listener : changeListener) {
			listener.filterChanged(CompareEditorFilter.class.getName());
		}
	}

	/**
	 * @return the testCaseNamePattern
	 */
	public final String getTestCaseNamePattern() {
		return displayTextFor(testCaseNamePattern);
	}

	/**
	 * @param testCaseNamePattern the testCaseNamePattern to set
	 */
	public final void setTestCaseNamePattern(String testCaseNamePattern) {
		// Empty or null text clears the pattern, which makes the name check pass every pair; "*"
		// is widened to ".*", so "Test*" matches "Test_01".
		this.testCaseNamePattern = regExPatternFor(testCaseNamePattern);
	}

	/**
	 * @return the syncIdPattern
	 */
	public final String getSyncIdPattern() {
		return displayTextFor(syncIdPattern);
	}

	/**
	 * @param syncIdPattern the syncIdPattern to set
	 */
	public final void setSyncIdPattern(String syncIdPattern) {
		this.syncIdPattern = regExPatternFor(syncIdPattern);
	}

	/**
	 * @return the examPathPattern
	 */
	public final String getExamPathPattern() {
		return displayTextFor(examPathPattern);
	}

	/**
	 * @param examPathPattern the examPathPattern to set
	 */
	public final void setExamPathPattern(String examPathPattern) {
		this.examPathPattern = regExPatternFor(examPathPattern);
	}

	/**
	 * @return the toolPathPattern
	 */
	public final String getToolPathPattern() {
		return displayTextFor(toolPathPattern);
	}

	/**
	 * @param toolPathPattern the toolPathPattern to set
	 */
	public final void setToolPathPattern(String toolPathPattern) {
		this.toolPathPattern = regExPatternFor(toolPathPattern);
	}

	/**
	 * @return the visibleSyncIdStates
	 */
	public final List<SyncIdState> getVisibleSyncIdStates() {
		return visibleSyncIdStates;
	}

	/**
	 * @param visibleSyncIdStates the visibleSyncIdStates to set
	 */
	public final void setVisibleSyncIdStates(
			List<SyncIdState> visibleSyncIdStates) {
		this.visibleSyncIdStates = visibleSyncIdStates;
	}

	/**
	 * @return the visibleExamTestCaseStates
	 */
	public final List<TestCaseState> getVisibleExamTestCaseStates() {
		return visibleExamTestCaseStates;
	}

	/**
	 * @param visibleExamTestCaseStates the visibleExamTestCaseStates to set
	 */
	public final void setVisibleExamTestCaseStates(
			List<TestCaseState> visibleExamTestCaseStates) {
		this.visibleExamTestCaseStates = visibleExamTestCaseStates;
	}

	/**
	 * @return the visibleToolTestCaseStates
	 */
	public final List<TestCaseState> getVisibleToolTestCaseStates() {
		return visibleToolTestCaseStates;
	}

	/**
	 * @param visibleToolTestCaseStates the visibleToolTestCaseStates to set
	 */
	public final void setVisibleToolTestCaseStates(
			List<TestCaseState> visibleToolTestCaseStates) {
		this.visibleToolTestCaseStates = visibleToolTestCaseStates;
	}

	/**
	 * @return the visibleCurrentTestCaseStates
	 */
	public final List<TestCaseState> getVisibleCurrentTestCaseStates() {
		return visibleCurrentTestCaseStates;
	}

	/**
	 * @param visibleCurrentTestCaseStates the visibleCurrentTestCaseStates to set
	 */
	public final void setVisibleCurrentTestCaseStates(
			List<TestCaseState> visibleCurrentTestCaseStates) {
		this.visibleCurrentTestCaseStates = visibleCurrentTestCaseStates;
	}

	/**
	 * @return the visibleSyncOperations
	 */
	public final List<SyncOperation> getVisibleSyncOperations() {
		return visibleSyncOperations;
	}

	/**
	 * @param visibleSyncOperations the visibleSyncOperations to set
	 */
	public final void setVisibleSyncOperations(
			List<SyncOperation> visibleSyncOperations) {
		this.visibleSyncOperations = visibleSyncOperations;
	}

	/**
	 * @return the visibleCriticality
	 */
	public final Boolean getVisibleCriticality() {
		return visibleCriticality;
	}

	/**
	 * @param visibleCriticality the visibleCriticality to set
	 */
	public final void setVisibleCriticality(Boolean visibleCriticality) {
		this.visibleCriticality = visibleCriticality;
	}

	/**
	 * Getter for the attribute value patterns defined for exam
	 *
	 * @return map with pairs of attribute names and their defined pattern
	 */
	public final TreeMap<String, String> getExamAttributeValuePatterns() {
		TreeMap<String, String> result = new TreeMap<String, String>();

		for (String key : visibleExamAttributeValues.keySet()) {

			Pattern value = visibleExamAttributeValues.get(key);
			// Reverses the "*" to ".*" widening for display, so a stored ".*foo.*" reads back as
			// "*foo*". A literal ".*" typed by the user also comes back as "*".
			result.put(key, value == null ? null : value.pattern().replaceAll("\\.\\*","*"));

		}

		return result;
	}

	/**
	 * Setter for the attribute values for exam
	 *
	 * @param attrValuePattern map consisting of attribute name to pattern mappings
	 */
	public final void setExamAttributeValuePatterns(TreeMap<String, String> attrValuePattern) {

		/* first reset all attribute patterns */
		for (String key : visibleExamAttributeValues.keySet()) {
			// Every known key is reset first, so attributes missing from the argument end up with
			// no pattern rather than keeping an old one.
			visibleExamAttributeValues.put(key, null);
		}

		for (String key : attrValuePattern.keySet()) {
			// Keys not registered by the constructor are dropped, so saved patterns for attributes
			// the current context lacks are lost on load.
			if (visibleExamAttributeValues.containsKey(key)) {

				String patternStr = attrValuePattern.get(key);
				// DOTALL and MULTILINE let "*" span line breaks in multi-line attribute values,
				// which the name, sync ID and path patterns don't do.
				Pattern p = StringUtil.isEmpty(patternStr)
						? null
						: Pattern.compile(patternStr.replaceAll("\\*",".*"), Pattern.DOTALL | Pattern.MULTILINE);
				visibleExamAttributeValues.put(key, p);

			}
		}
	}

	/**
	 * Getter for the attribute value patterns defined for tool
	 *
	 * @return map with pairs of attribute names and their defined pattern
	 */
	public final TreeMap<String, String> getToolAttributeValuePatterns() {
		TreeMap<String, String> result = new TreeMap<String, String>();

		for (String key : visibleToolAttributeValues.keySet()) {

			Pattern value = visibleToolAttributeValues.get(key);
			result.put(key, value == null ? null : value.pattern().replaceAll("\\.\\*","*"));

		}

		return result;
	}

	/**
	 * Setter for the attribute values for tool
	 *
	 * @param attrValuePattern map consisting of attribute name to pattern mappings
	 */
	public final void setToolAttributeValuePatterns(TreeMap<String, String> attrValuePattern) {

		/* first reset all attribute patterns */
		for (String key : visibleToolAttributeValues.keySet()) {
			// Every known key is reset first, so attributes missing from the argument end up with
			// no pattern rather than keeping an old one.
			visibleToolAttributeValues.put(key, null);
		}

		for (String key : attrValuePattern.keySet()) {
			// Keys not registered by the constructor are dropped, so saved patterns for attributes
			// the current context lacks are lost on load.
			if (visibleToolAttributeValues.containsKey(key)) {

				String patternStr = attrValuePattern.get(key);
				Pattern p = StringUtil.isEmpty(patternStr)
						? null
						: Pattern.compile(patternStr.replaceAll("\\*",".*"), Pattern.DOTALL | Pattern.MULTILINE);
				visibleToolAttributeValues.put(key, p);

			}
		}
	}

	/**
	 * Checks run cheapest first and stop at the first failing criterion; a pair is shown only if
	 * every criterion passes.
	 */
	@Override
	public boolean select(Object toTest) {

		// Inactive filters let everything pass
		if (! isActive()) {
			return true;
		}

		// When active, anything that isn't a TestCasePair is hidden.
		if (! (toTest instanceof TestCasePair)) {
			return false;
		}

		TestCasePair tcPair = (TestCasePair) toTest;

		if (! checkTestCaseName(tcPair)) {
			return false;
		}

		if (! checkSyncId(tcPair)) {
			return false;
		}

		if (! checkExamPath(tcPair)) {
			return false;
		}

		if (! checkToolPath(tcPair)) {
			return false;
		}

		// A missing exam or tool test case counts as having a null state and no attributes, which
		// then fails any narrowing state or attribute filter.
		if (! checkStateAndAttributes(tcPair.getExamTestCase(), visibleExamTestCaseStates, visibleExamAttributeValues, EXAM_ATTR_NAME)) {
			return false;
		}

		if (! checkStateAndAttributes(tcPair.getRemoteTestCase(), visibleToolTestCaseStates, visibleToolAttributeValues, TST_ATTR_NAME)) {
			return false;
		}

		if (! checkSyncIdState(tcPair)) {
			return false;
		}

		if (! checkState(visibleCurrentTestCaseStates, tcPair.getCurrentTestCaseState())) {
			return false;
		}

		if (! checkSyncOp(tcPair)) {
			return false;
		}

		return checkCriticality(tcPair);
	}

	/**
	 * Stores the state of this filter.
	 */
	public void savePreferences() {
		preferences.storeBoolean(PREF_ACTIVE_STATE, activeState);
		// Patterns are stored in display form ("*" rather than ".*") so that loading them through
		// the setters widens them again.
		preferences.storeString(PREF_TC_NAME_PATTERN, getTestCaseNamePattern());
		preferences.storeString(PREF_SYNC_ID_PATTERN, getSyncIdPattern());
		preferences.storeString(PREF_EXAM_PATH_PATTERN, getExamPathPattern());
		preferences.storeString(PREF_TOOL_PATH_PATTERN, getToolPathPattern());
		// Null criticality is stored as the text "null" because the store holds strings; loading
		// maps it back to null.
		preferences.storeString(PREF_CRITICALITY,
				(getVisibleCriticality() == null) ? NULL_STRING : getVisibleCriticality().toString());

		storeSyncOpPreference(visibleSyncOperations, PREF_SYNC_OPS);
		storeSyncIdStatePreference(visibleSyncIdStates, PREF_SYNC_ID_STATES);
		storeStatePreference(visibleExamTestCaseStates, PREF_EXAM_TC_STATES);
		storeStatePreference(visibleToolTestCaseStates, PREF_TOOL_TC_STATES);
		storeStatePreference(visibleCurrentTestCaseStates, PREF_CURRENT_TC_STATES);
		storeAttrPreference(getExamAttributeValuePatterns(), PREF_EXAM_ATTR_NAMES, PREF_EXAM_ATTR_PATTERNS);
		storeAttrPreference(getToolAttributeValuePatterns(), PREF_TOOL_ATTR_NAMES, PREF_TOOL_ATTR_PATTERNS);
	}

	/**
	 * Restores the value from the global preference storage
	 */
	public void loadPreferences() {

		// Loading calls setActiveState, so listeners fire during restore, before the remaining
		// fields are set.
		setActiveState(preferences.getBoolean(PREF_ACTIVE_STATE));

		setTestCaseNamePattern(preferences.getString(PREF_TC_NAME_PATTERN,
				null));
		setSyncIdPattern(preferences.getString(PREF_SYNC_ID_PATTERN, null));
		setExamPathPattern(preferences.getString(PREF_EXAM_PATH_PATTERN, null));
		setToolPathPattern(preferences.getString(PREF_TOOL_PATH_PATTERN, null));

		String s = preferences.getString(PREF_CRITICALITY, NULL_STRING);
		setVisibleCriticality(NULL_STRING.equals(s) ? null : Boolean.valueOf(s));

		// The load helpers refill the current list objects in place, so list references handed out
		// by the getters stay valid.
		loadSyncOpPreference(visibleSyncOperations, PREF_SYNC_OPS);
		loadSyncIdStatePreference(visibleSyncIdStates, PREF_SYNC_ID_STATES);
		loadStatePreference(visibleExamTestCaseStates, PREF_EXAM_TC_STATES);
		loadStatePreference(visibleToolTestCaseStates, PREF_TOOL_TC_STATES);
		loadStatePreference(visibleCurrentTestCaseStates, PREF_CURRENT_TC_STATES);
		setExamAttributeValuePatterns(loadAttrPreference(PREF_EXAM_ATTR_NAMES, PREF_EXAM_ATTR_PATTERNS));
		setToolAttributeValuePatterns(loadAttrPreference(PREF_TOOL_ATTR_NAMES, PREF_TOOL_ATTR_PATTERNS));
	}

	/**
	 * Adds a filter change listener
	 *
	 * @param listener
	 *            a non-null change listener
	 */
	public void addFilterChangedListener(IFilterChangedListener listener) {
		// Adding a listener twice has no effect, so it is notified only once per change.
		if (changeListener.contains(listener) == false) {
			changeListener.add(listener);
		}
	}

	/**
	 * Removes a filter change listener
	 *
	 * @param listener
	 *            a non-null change listener
	 */
	public void removeFilterChangedListener(IFilterChangedListener listener) {
		changeListener.remove(listener);

	}

	/**
	 * Creates a new filter and loads the settings
	 *
	 * @param syncContext a non-null sync context
	 * @return the loaded filter
	 */
	public static CompareEditorFilter createFromPreferences(RQContextTO syncContext) {
		// Attribute slots must exist before loading, because the attribute setters ignore names
		// that aren't registered yet.
		CompareEditorFilter f = new CompareEditorFilter(syncContext);
		f.loadPreferences();
		return f;
	}

	/**
	 * registers the given attribute for its exam and/or tool version
	 *
	 * @param attrName the attribute name
	 * @param attr an attribute; if the attribute is <code>null</code>, it is ignored
	 */
	private void considerAttribute(String attrName, RQAttributeTO attr) {
		if (attr == null) {
			return;
		}

		if (attr.isVisibleExam()) {
			visibleExamAttributeValues.put(String.format(EXAM_ATTR_NAME, attrName), null);
		}
		if (attr.isVisibleTool()) {
			visibleToolAttributeValues.put(String.format(TST_ATTR_NAME, attrName), null);
		}
	}

	/**
	 * Loads a single test case preference value related to the given preference ID
	 *
	 * @param stateList the state list where the loaded values shall be added
	 * @param prefId the preference ID
	 */
	private void loadStatePreference(List<TestCaseState> stateList, String prefId) {
		stateList.clear();
		String[] stateNames = preferences.getStringArray(prefId);
		if (stateNames != null) {
			for (String literal : stateNames) {
				// TestCaseState.get resolves the stored literal; storing uses toString, so both
				// must keep producing the same text.
				stateList.add(TestCaseState.get(literal));
			}
		}
	}

	/**
	 * Stores a single test case preference value related to the given preference ID
	 *
	 * @param stateList the state list to be stored
	 * @param prefId the preference ID
	 */
	private void storeStatePreference(
			List<TestCaseState> stateList,
			String prefId) {
		int noOfStates = stateList.size();
		String[] stateNames = new String[noOfStates];
		for (int i = 0; i < noOfStates; i++) {
			stateNames[i] = stateList.get(i).toString();
		}
		preferences.storeStringArray(prefId, stateNames);
	}

	/**
	 * Loads a single synchronization operation preference value related to the given preference ID
	 *
	 * @param syncOpList the synchronization operation list where the loaded values shall be added
	 * @param prefId the preference ID
	 */
	private void loadSyncOpPreference(List<SyncOperation> syncOpList, String prefId) {
		syncOpList.clear();
		String[] syncOpNames = preferences.getStringArray(prefId);
		if (syncOpNames != null) {
			for (String literal : syncOpNames) {
				// valueOf throws for a stored name that no longer exists in the enum, which aborts
				// the whole load.
				syncOpList.add(SyncOperation.valueOf(literal));
			}
		}
	}

	/**
	 * Stores a single synchronization operation preference value related to the given preference ID
	 *
	 * @param syncOpList the synchronization operation list to be stored
	 * @param prefId the preference ID
	 */
	private void storeSyncOpPreference(
			List<SyncOperation> syncOpList,
			String prefId) {
		int noOfSyncOps = syncOpList.size();
		String[] syncOpNames = new String[noOfSyncOps];
		for (int i = 0; i < noOfSyncOps; i++) {
			syncOpNames[i] = syncOpList.get(i).toString();
		}
		preferences.storeStringArray(prefId, syncOpNames);
	}

	/**
	 * Loads a single synchronization state preference value related to the given preference ID
	 *
	 * @param syncIdStateList the synchronization id state list where the loaded values shall be added
	 * @param prefId the preference ID
	 */
	private void loadSyncIdStatePreference(List<SyncIdState> syncIdStateList, String prefId) {
		syncIdStateList.clear();
		String[] syncIdStateNames = preferences.getStringArray(prefId);
		if (syncIdStateNames != null) {
			for (String literal : syncIdStateNames) {
				// valueOf throws for a stored name that no longer exists in the enum, which aborts
				// the whole load.
				syncIdStateList.add(SyncIdState.valueOf(literal));
			}
		}
	}

	/**
	 * Stores a single synchronization id state preference value related to the given preference ID
	 *
	 * @param syncIdStateList the synchronization id state list to be stored
	 * @param prefId the preference ID
	 */
	private void storeSyncIdStatePreference(
			List<SyncIdState> syncIdStateList,
			String prefId) {
		int noOfSyncIdStates = syncIdStateList.size();
		String[] syncIdStateNames = new String[noOfSyncIdStates];
		for (int i = 0; i < noOfSyncIdStates; i++) {
			syncIdStateNames[i] = syncIdStateList.get(i).toString();
		}
		preferences.storeStringArray(prefId, syncIdStateNames);
	}

	/**
	 * Loads a set of attribute values (name, pattern)
	 *
	 * @param namesPrefId the preference ID for the attribute names
	 * @param valuesPrefId the preference ID for the attribute value patterns
	 *
	 * @return the loaded attributes
	 */
	private TreeMap<String, String> loadAttrPreference(String namesPrefId, String valuesPrefId) {

		TreeMap<String, String> result = new TreeMap<String, String>();

		String[] attrNames = preferences.getStringArray(namesPrefId);
		if (attrNames == null) {
			return result;
		}

		int noOfAttrs = attrNames.length;

		// Names and patterns are parallel arrays matched by index; a missing or shorter pattern
		// array gives the unmatched names a null pattern.
		String[] attrPatterns = preferences.getStringArray(valuesPrefId);
		if (attrPatterns == null) {
			attrPatterns = new String[noOfAttrs];
		}

		for (int i = 0; i < noOfAttrs; i++) {

			String pattern = (i < attrPatterns.length) ? attrPatterns[i] : null;
			result.put(attrNames[i], pattern);

		}

		return result;
	}

	/**
	 * Stores a single attribute entry consisting (name,pattern)
	 *
	 * @param attrList the attribute list to be stored
	 * @param namesPrefId the preference ID for the attribute names
	 * @param valuesPrefId the preference ID for the attribute value patterns
	 */
	private void storeAttrPreference(TreeMap<String,String> attrList, String namesPrefId, String valuesPrefId) {

		String[] attrNames = new String[attrList.size()];
		String[] attrValues = new String[attrList.size()];

		int index = 0;

		for (Map.Entry<String, String> elem : attrList.entrySet()) {
			attrNames[index] = elem.getKey();
			// Entries with no pattern are stored as null in the value array, keeping both arrays
			// the same length.
			attrValues[index++] = elem.getValue();
		}

		preferences.storeStringArray(namesPrefId, attrNames);
		preferences.storeStringArray(valuesPrefId, attrValues);
	}

	/**
	 * checks the test pair against the pattern for the test case name
	 *
	 * @param p a test case pair
	 * @return <code>true</code> if the test case name pattern matches the test case name
	 */
	private boolean checkTestCaseName(TestCasePair p) {

		if (testCaseNamePattern == null) {
			return true;
		}

		// matches() needs the whole name to match, so "abc" does not match "xabcx" unless it is
		// written "*abc*".
		return testCaseNamePattern.matcher(p.getName()).matches();
	}

	/**
	 * checks the test case pair against the pattern for the synchronization ID
	 *
	 * @param p a test case pair
	 * @return <code>true</code> if the sync ID filter matches the test case pair
	 */
	private boolean checkSyncId(TestCasePair p) {

		if (syncIdPattern == null) {
			return true;
		}

		return syncIdPattern.matcher(p.getSyncID()).matches();
	}

	/**
	 * checks the test case pair against the pattern for the exam path
	 *
	 * @param p a test case pair
	 * @return <code>true</code> if the exam path filter matches the test case pair
	 */
	private boolean checkExamPath(TestCasePair p) {

		if (examPathPattern == null) {
			return true;
		}

		// A missing side or package path is matched as an empty string, which only patterns like
		// "*" accept.
		String path = "";
		if (p.getExamTestCase() != null && p.getExamTestCase().getPackagePath() != null) {
			path = p.getExamTestCase().getPackagePath();
		}

		return examPathPattern.matcher(path).matches();
	}

	/**
	 * checks the tool pair against the pattern for the tool path
	 *
	 * @param p a test case pair
	 * @return <code>true</code> if the tool path filter matches the test case pair
	 */
	private boolean checkToolPath(TestCasePair p) {

		if (toolPathPattern == null) {
			return true;
		}

		String path = "";
		if (p.getRemoteTestCase() != null && p.getRemoteTestCase().getPackagePath() != null) {
			path = p.getRemoteTestCase().getPackagePath();
		}

		return toolPathPattern.matcher(path).matches();
	}

	/**
	 * determines whether an actual state matches one of the visible states
	 *
	 * @param visibleStates a non-null list of visible states
	 * @param actualState the actual state of an item
	 *
	 * @return <code>true</code> if none or all states are checked, or if the
	 * 		actual state is one of the checked states
	 */
	private static boolean checkState(List<TestCaseState> visibleStates, TestCaseState actualState) {

		int noOfCheckedStates = visibleStates.size();
		// Selecting none or all states means no restriction, so pairs with a null state pass too.
		if (noOfCheckedStates == 0 || (noOfCheckedStates == TestCaseState.VALUES.size())) {
			// all or none states shall be selected
			return true;
		}

		if (actualState != null) {
			return visibleStates.contains(actualState);
		}

		// With a narrowing state selection, a missing test case or state is hidden.
		return false;
	}

	/**
	 * checks whether a synchronization operation matches one of the visible operations
	 *
	 * @param p a test case pair with a sync operation
	 * @return <code>true</code> either if no sync operation is checked or the
	 * 		given pair's operation is one of the checked ones
	 */
	 private boolean checkSyncOp(TestCasePair p) {

		// An empty list means no restriction; unlike checkState, selecting every operation still
		// goes through contains.
		if (visibleSyncOperations.size() == 0) {
			return true;
		}

		return visibleSyncOperations.contains(p.getSyncOperation());
	 }

	 /**
	 * checks whether a synchronization id state matches one of the visible states
	 *
	 * @param p a test case pair with a sync id state
	 * @return <code>true</code> either if no sync id state is checked or the
	 * 		given pair's sync id state is one of the checked ones
	 */
	private boolean checkSyncIdState(TestCasePair p) {

		if (visibleSyncIdStates.size() == 0) {
			return true;
		}

		return visibleSyncIdStates.contains(p.getSyncIdState());
	 }

	/**
	 * checks whether the pair's criticality matches the filter state
	 *
	 * @param p the test case pair to check
	 * @return <code>true</code> depending whether the pair's criticality matches the filter
	 */
	private boolean checkCriticality(TestCasePair p) {

		// Null means criticality is ignored; true shows only critical pairs and false only
		// non-critical ones.
		if (visibleCriticality == null) {
			return true;
		}

		// check boolean value
		return visibleCriticality.booleanValue() == p.isCritical();
	}

	/**
	 * In respect to the filter state <code>relevantAttrs</code>, the test case attributes are checked
	 * if they match the filter.
	 *
	 * @param relevantAttrs non-null list of attribute patterns
	 * @param actualAttrs test case attributes; test case attributes could be <code>null</code>
	 * @param namePattern an attribute name pattern to be completed with the particular attribute name
	 *
	 * @return <code>true</code> if every attribute with a defined pattern matches it; if there are no
	 * 		test case attributes, <code>true</code> only if no limiting pattern is defined
	 */
	private static boolean checkAttributes(
			TreeMap<String, Pattern> relevantAttrs,
			List<RQSyncAttributeTO> actualAttrs,
			String namePattern) {

		/* in case, the test case has no attributes,
		 * pass the filter if no attribute limiting is defined
		 */
		if (actualAttrs == null) {
			// With no attributes at all, the pair passes only if every pattern is absent or just
			// "*".
			return ! filterContainsLimitingPattern(relevantAttrs);
		}

		/* compare all attributes of the testcase */
		for (RQSyncAttributeTO a : actualAttrs) {

			/* check if attribute has a pattern in the filter list; if not, check next one */
			String key = String.format(namePattern, a.getName());
			Pattern valuePattern = relevantAttrs.get(key);
			// Attributes with no pattern, or not registered for this side, don't restrict the
			// pair.
			if (valuePattern == null) {
				continue;
			}

			String attrValue = AttributeUtil.stringValueOf(a);
			// The whole value has to match, as with the other patterns.
			if (! valuePattern.matcher(attrValue).matches()) {
				return false;
			}
		}

		/* all filtered attributes match their pattern */
		return true;
	}

	/**
	 * Retrieves the settings section for the internal preference area
	 *
	 * @return the section for the internal preference store
	 */
	private IDialogSettings getDialogSettings() {
		// get or install dialog section

		String sectionKey = getClass().getName();

		// A section named after the class is shared by every instance of this filter, so saved
		// settings apply to all editors.
		IDialogSettings settings = Activator.getDefault().getDialogSettings();
		IDialogSettings section = settings.getSection(sectionKey);
		if (section == null) {
			section = settings.addNewSection(sectionKey);
		}
		return section;
	}

	/**
	 * determines whether at least 1 attribute pattern in the list
	 * contains a pattern that <i>does not consist solely</i> of an
	 * <code>*</code> wildcard
	 *
	 * @param filter filter attributes
	 *
	 * @return <code>true</code> if at least 1 value can be found that would
	 * 		limit the number of found test cases
	 */
	private static boolean filterContainsLimitingPattern(TreeMap<String, Pattern> filter) {
		for(Pattern p : filter.values()) {
			if (p != null) {
				// Only the exact text ".*" counts as non-limiting; "**" compiles to ".*.*" and is
				// treated as limiting even though it matches anything.
				if (!".*".equals(p.pattern())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Creates a new pattern based on the given text.
	 * '*' is interpreted as an any()-quantor. All other strings are passed as is.
	 *
	 * @param patternText a user - specified pattern or <code>null</code>
	 *
	 * @return a newly created pattern, which could be <code>null</code>
	 */
	private static Pattern regExPatternFor(String patternText) {
		// Apart from "*", the text is compiled as a regex, so characters like "." or "(" keep
		// their regex meaning, and invalid syntax throws PatternSyntaxException.
		return StringUtil.isEmpty(patternText)
			? null : Pattern.compile(patternText.replaceAll("\\*", ".*"));
	}


	/**
	 * Returns the text representation of the given pattern.
	 *
	 * @param p a pattern
	 * @return the text representation or an empty string if a <code>null</code>
	 * 		value is passed
	 */
	private static String displayTextFor(Pattern p) {
		return (p == null) ? "" : p.pattern().replaceAll("\\.\\*", "*");
	}

	/**
	 * checks whether a test case with the given state and attributes matches the
	 * selected visible states and attributes
	 *
	 * @param tc optional - if <code>null</code> will be ignored
	 * @param visibleStates a non-null list of visible states
	 * @param visibleAttrs a non-null list of visible attributes
	 * @param attrFmt the attribute format, compatible to {@link #EXAM_ATTR_NAME}
	 * 		or {@link #TST_ATTR_NAME}
	 */
	private static boolean checkStateAndAttributes(
			RQExamTestCaseTO tc,
			List<TestCaseState> visibleStates,
			TreeMap<String, Pattern> visibleAttrs,
			String attrFmt) {

		// check test case state
		TestCaseState state = tc == null ? null : AttributesAccessor.getTestCaseState(tc);
		// A null test case yields a null state and null attributes, so it is judged by the "no
		// attributes" rule in checkAttributes.
		List<RQSyncAttributeTO> attrs = tc == null ? null : tc.getAttributes();

		if (! checkState(visibleStates, state)) {
			return false;
		}

		return checkAttributes(visibleAttrs,attrs,attrFmt);
	}
}
