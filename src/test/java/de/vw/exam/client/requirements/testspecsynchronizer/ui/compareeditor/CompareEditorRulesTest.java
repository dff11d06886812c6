/*
 * Tests three compare-editor pieces without any widgets: how CompareEditorFilter matches and
 * stores its settings, the order TestCasePairComparator gives per column, and
 * SyncOpColumnLabelProvider for a pair without an operation. Pairs are built from test cases made
 * by tc, each of which may carry one Priority attribute; shown lists, in list order, the names of
 * the pairs a filter selects. The filter test saves its settings to the preferences of the
 * package's context and stores an empty filter in finally, so later tests start without a filter.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.junit.Test;

/** The rules the compare editor's filter and sorting rest on. */
public class CompareEditorRulesTest {

  /** CompareEditorFilter: patterns, state lists, criticality, attribute patterns, inactive filter, saved settings. */
  @Test
  public void filterRules() throws Exception {
    RQContextTO ctx = TestSupport.connectSynced(TestSupport.toolSpec(""), "EXAM_TO_X", "").requirements()
      .tssLoadContext("pkg");
    // Alpha exists on both sides, with the server side first, and differs in state, path and
    // priority; it has UPDATE, a unique sync id and the last flag set to true. Beta exists only on
    // the tool side, in IN_REVIEW with Medium, and has DELETE, a duplicated sync id and the last
    // flag false.
    TestCasePair alpha = new TestCasePair(tc("Alpha", "S1", TestCaseState.SPECIFIED, "a/b", "High"), tc("Alpha", "S1",
      TestCaseState.RELEASED, "x", "Low"), ctx, SyncOperation.UPDATE, false, SyncIdState.UNIQUE, true);
    TestCasePair beta = new TestCasePair(null, tc("Beta", "S2", TestCaseState.IN_REVIEW, "", "Medium"), ctx,
      SyncOperation.DELETE, false, SyncIdState.CONTAIN_DUPLICATE, false);
    List<TestCasePair> pairs = List.of(alpha, beta);
    CompareEditorFilter f = new CompareEditorFilter(ctx);
    try {
      // While the filter is inactive a pattern that matches nothing hides nothing and non-pairs
      // pass; once active, both pairs are hidden and non-pairs are rejected.
      f.setTestCaseNamePattern("Z*");
      assertEquals("Alpha Beta", shown(f, pairs));
      assertTrue(f.select("no pair"));
      f.setActiveState(true);
      assertEquals("", shown(f, pairs));
      assertFalse(f.select("no pair"));
      // Patterns are wildcards matched against the whole name: "*ph*" finds Alpha, but a bare "ph"
      // matches neither name.
      f.setTestCaseNamePattern("*ph*");
      assertEquals("Alpha", shown(f, pairs));
      f.setTestCaseNamePattern("ph");
      assertEquals("", shown(f, pairs));
      // An empty or null pattern does not restrict anything; the sync id pattern "S2" keeps only
      // Beta.
      f.setTestCaseNamePattern("");
      f.setSyncIdPattern("S2");
      assertEquals("Beta", shown(f, pairs));
      f.setSyncIdPattern(null);
      f.setExamPathPattern("a/*");
      assertEquals("Alpha", shown(f, pairs));
      f.setExamPathPattern("*");
      assertEquals("Alpha Beta", shown(f, pairs));
      f.setToolPathPattern("x");
      assertEquals("Alpha", shown(f, pairs));
      f.setToolPathPattern(null);

      // An empty state list does not restrict, a non-empty one keeps only the listed states, and
      // listing every value keeps both pairs again, including Beta with no server state.
      f.getVisibleExamTestCaseStates().add(TestCaseState.SPECIFIED);
      assertEquals("Alpha", shown(f, pairs));
      f.setVisibleExamTestCaseStates(new ArrayList<>(TestCaseState.VALUES));
      assertEquals("Alpha Beta", shown(f, pairs));
      f.getVisibleExamTestCaseStates().clear();
      f.getVisibleToolTestCaseStates().add(TestCaseState.IN_REVIEW);
      assertEquals("Beta", shown(f, pairs));
      f.getVisibleToolTestCaseStates().clear();
      // Beta passes the current-state filter for IN_REVIEW here, and Alpha does not.
      f.getVisibleCurrentTestCaseStates().add(TestCaseState.IN_REVIEW);
      assertEquals("Beta", shown(f, pairs));
      f.getVisibleCurrentTestCaseStates().clear();
      f.getVisibleSyncIdStates().add(SyncIdState.CONTAIN_DUPLICATE);
      assertEquals("Beta", shown(f, pairs));
      f.getVisibleSyncIdStates().clear();
      f.getVisibleSyncOperations().add(SyncOperation.UPDATE);
      assertEquals("Alpha", shown(f, pairs));
      f.getVisibleSyncOperations().clear();
      // TRUE and FALSE each keep the pair with the matching last constructor flag, and null turns
      // the criterion off.
      f.setVisibleCriticality(Boolean.TRUE);
      assertEquals("Alpha", shown(f, pairs));
      f.setVisibleCriticality(Boolean.FALSE);
      assertEquals("Beta", shown(f, pairs));
      f.setVisibleCriticality(null);

      // "*" on the server priority also keeps Beta, which has no server-side attribute at all.
      f.setExamAttributeValuePatterns(patterns("EXAM Priority", "*"));
      assertEquals("Alpha Beta", shown(f, pairs));
      // The entry for the unknown column is not kept, as the getter shows only the Priority entry;
      // "H*" keeps Alpha with High.
      f.setExamAttributeValuePatterns(patterns("EXAM Priority", "H*", "EXAM Unknown", "x"));
      assertEquals("Alpha", shown(f, pairs));
      assertEquals(patterns("EXAM Priority", "H*"), f.getExamAttributeValuePatterns());
      f.setExamAttributeValuePatterns(new TreeMap<>());
      // On the tool side "M*" matches only Beta's Medium.
      f.setToolAttributeValuePatterns(patterns("Tool Priority", "M*"));
      assertEquals("Beta", shown(f, pairs));

      // These settings are saved together with the tool attribute pattern still set, and are then
      // loaded into a new filter g for the same context.
      f.setTestCaseNamePattern("B*");
      f.getVisibleToolTestCaseStates().add(TestCaseState.IN_REVIEW);
      f.getVisibleSyncOperations().add(SyncOperation.DELETE);
      f.setVisibleCriticality(Boolean.FALSE);
      f.savePreferences();
      CompareEditorFilter g = CompareEditorFilter.createFromPreferences(ctx);
      assertTrue(g.isActive());
      assertEquals("B*", g.getTestCaseNamePattern());
      // A sync id pattern that was null comes back as an empty string.
      assertEquals("", g.getSyncIdPattern());
      assertEquals(List.of(TestCaseState.IN_REVIEW), g.getVisibleToolTestCaseStates());
      assertEquals(List.of(SyncOperation.DELETE), g.getVisibleSyncOperations());
      assertEquals(Boolean.FALSE, g.getVisibleCriticality());
      assertEquals(patterns("Tool Priority", "M*"), g.getToolAttributeValuePatterns());
      assertEquals("Beta", shown(g, pairs));
      // A null criticality also survives a save and reload.
      g.setVisibleCriticality(null);
      g.savePreferences();
      assertNull(CompareEditorFilter.createFromPreferences(ctx).getVisibleCriticality());
    } finally {
      // Saving a fresh filter overwrites what this test stored, even when an assertion has failed.
      new CompareEditorFilter(ctx).savePreferences();
    }
  }

  /** TestCasePairComparator: every column's order, ascending and descending. */
  @Test
  public void comparatorOrdersEachColumn() throws Exception {
    // The comparator test needs no server, only a bare context with a direction.
    RQContextTO ctx = RequirementsMeta.FACTORY.createRQContextTO();
    ctx.setDirection(Synchronization.EXAM_TO_X);
    // a is built to sort before b in every column: a has a lower-case name, a null current state,
    // no tool test case and no baseline, whereas b has baseline B1, a duplicated sync id, EQUAL
    // and the last flag true.
    TestCasePair a = new TestCasePair(tc("abc", "S1", TestCaseState.REJECTED, "a/x", null), null, ctx,
      SyncOperation.UPDATE, false, SyncIdState.UNIQUE, false);
    a.setCurrentTestCaseState(null);
    RQExamTestCaseTO bExam = tc("ABD", "S2", TestCaseState.SPECIFIED, "A/y", null);
    bExam.setExternalBaselineId("B1");
    TestCasePair b = new TestCasePair(bExam, tc("ABD", "S2", TestCaseState.NOT_YET_SPECIFIED, "p", null), ctx,
      SyncOperation.EQUAL, false, SyncIdState.CONTAIN_DUPLICATE, true);
    // For each column UP gives a before b, DOWN reverses the order, and a pair compared with
    // itself gives 0.
    for (CompareEditorColumn col : CompareEditorColumn.values()) {
      assertTrue(col.name(), new TestCasePairComparator(col, SWT.UP).compare(a, b) < 0);
      assertTrue(col.name(), new TestCasePairComparator(col, SWT.DOWN).compare(a, b) > 0);
      assertEquals(col.name(), 0, new TestCasePairComparator(col, SWT.UP).compare(b, b));
    }
    // Names and server paths compare without regard to case: "abc" against "ABC" and "a/x" against
    // "A/X" both give 0.
    RQExamTestCaseTO upper = tc("ABC", "S1", TestCaseState.REJECTED, "A/X", null);
    TestCasePair aUpper = new TestCasePair(upper, null, ctx, SyncOperation.UPDATE, false, SyncIdState.UNIQUE, false);
    assertEquals(0, new TestCasePairComparator(CompareEditorColumn.TEST_CASE_NAME, SWT.UP).compare(a, aUpper));
    assertEquals(0, new TestCasePairComparator(CompareEditorColumn.EXAM_PATH, SWT.UP).compare(a, aUpper));
  }

  /** SyncOpColumnLabelProvider: a pair without an operation gets no text and no image. */
  @Test
  public void syncOpColumnWithoutOperation() {
    // The pair has neither test case and a null operation.
    TestCasePair p = new TestCasePair(null, null, RequirementsMeta.FACTORY.createRQContextTO(), null, false,
      SyncIdState.UNIQUE, false);
    assertEquals("", new SyncOpColumnLabelProvider().getText(p));
    assertNull(new SyncOpColumnLabelProvider().getImage(p));
  }

  /**
   * The id is built from the name, for example "id-Alpha"; a null priority adds no attribute.
   */
  private static RQExamTestCaseTO tc(String name, String syncId, TestCaseState state, String path, String priority) {
    RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
    tc.setId("id-" + name);
    tc.setName(name);
    tc.setSyncId(syncId);
    tc.setTestCaseState(state);
    tc.setPackagePath(path);
    if (priority != null) {
      RQSyncAttributeTO a = RequirementsMeta.FACTORY.createRQSyncAttributeTO();
      a.setName("Priority");
      a.setValue(priority);
      tc.getAttributes().add(a);
    }
    return tc;
  }

  /**
   * Arguments are read as key, value, key, value; an odd count would fail on the last key's
   * missing value.
   */
  private static TreeMap<String, String> patterns(String... keysAndValues) {
    TreeMap<String, String> result = new TreeMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      result.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return result;
  }

  /**
   * Names are joined by single spaces, giving an empty string when nothing is selected.
   */
  private static String shown(CompareEditorFilter f, List<TestCasePair> pairs) {
    List<String> names = new ArrayList<>();
    for (TestCasePair p : pairs) {
      if (f.select(p)) {
        names.add(p.getName());
      }
    }
    return String.join(" ", names);
  }
}
