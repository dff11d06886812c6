/*
 * Checks how TestCaseMatcher.match pairs EXAM and tool test cases by sync id and picks each pair's
 * operation. Inputs that change the result are direction, the baseline flag, ignored ids, path
 * handling and critical attributes. setUp gives every test a fresh server and the context of
 * package "pkg" synced EXAM_TO_X; tests change that context before calling the match helper. Test
 * cases are mostly built in memory by tc and value. describe turns the pairs into one "syncId=..."
 * string: pairs from the EXAM list come first in their order, then tool-only ones.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Before;
import org.junit.Test;

public class TestCaseMatcherTest {

  /**
   * Rebuilt before each test, so changes a test makes to the server or context do not reach the
   * next test.
   */
  private ExamServer srv;
  /**
   * Tests change its direction, ignored ids and path flag; the match helper passes this context to
   * the matcher.
   */
  private RQContextTO ctx;

  @Before
  public void setUp() throws Exception {
    srv = TestSupport.connectSynced(TestSupport.toolSpec(""), "EXAM_TO_X", "");
    ctx = srv.requirements().tssLoadContext("pkg");
  }

  /** Compare: both sides read through the synchronizers and paired by sync id with their operations. */
  @Test
  public void comparesServerAndToolTestCases() throws Exception {
    // The tool holds S1 and S2 with Priority Low, plus S4; the server's package holds S1 (Low), S2
    // (High) and S3.
    String url = TestSupport.toolSpec("<testCase id=\"T1\" syncId=\"S1\" name=\"A\" state=\"SPECIFIED\" path=\"\"><attr name=\"Priority\">Low</attr></testCase>"
      + "<testCase id=\"T2\" syncId=\"S2\" name=\"B\" state=\"SPECIFIED\" path=\"\"><attr name=\"Priority\">Low</attr></testCase>"
      + "<testCase id=\"T4\" syncId=\"S4\" name=\"D\" state=\"SPECIFIED\" path=\"\"/>");
    ExamServer server = TestSupport.connectSynced(url, "EXAM_TO_X",
      "<TEST_CASE id=\"tc1\" name=\"A\" syncId=\"S1\" state=\"SPECIFIED\"><value name=\"Priority\" value=\"Low\"/></TEST_CASE>"
        + "<TEST_CASE id=\"tc2\" name=\"B\" syncId=\"S2\" state=\"SPECIFIED\"><value name=\"Priority\" value=\"High\"/></TEST_CASE>"
        + "<TEST_CASE id=\"tc3\" name=\"C\" syncId=\"S3\" state=\"SPECIFIED\"/>");
    RQContextTO context = server.requirements().tssLoadContext("pkg");
    List<RQExamTestCaseTO> exam = new ExamSynchronizer().readTestCases("pkg", null, context, new NullProgressMonitor());
    List<RQExamTestCaseTO> tool = new ToolSynchronizer().readTestCases("TS-1", null, context, new NullProgressMonitor());
    List<TestCasePair> pairs = new TestCaseMatcher().match(exam, tool, false, "pkg", context);
    // S1 is identical, so EQUAL. S2 differs in the critical Priority (High against Low), so UPDATE
    // and critical. S3 exists only in EXAM, so under EXAM_TO_X it is CREATE. S4 exists only in the
    // tool, so DELETE.
    assertEquals("S1=EQUAL tc1/T1 false, S2=UPDATE tc2/T2 true, S3=CREATE tc3/- false, S4=DELETE -/T4 false",
      describe(pairs, p -> p.getSyncOperation() + " " + id(p.getExamTestCase()) + "/" + id(p.getRemoteTestCase()) + " " + p.isCritical()));
    // Reading the tool side leaves the context's sync id at the specification "TS-1".
    assertEquals("TS-1", context.getSyncId());
  }

  /** Rule: ignored sync ids start as DO_NOTHING; toggling returns to the computed operation and back. */
  @Test
  public void ignoredSyncIdsDoNothingUntilToggled() throws Exception {
    ctx.getIgnored().add("S2");
    // S2's names differ (B against X), so its computed operation would be UPDATE.
    List<TestCasePair> pairs = match(List.of(tc("e1", "S1", "A"), tc("e2", "S2", "B")), List.of(tc("t1", "S1", "A"), tc("t2", "S2", "X")), false);
    assertEquals("S1=EQUAL, S2=DO_NOTHING", describe(pairs, TestCasePair::getSyncOperation));
    // Toggling turns a computed operation, even EQUAL, into DO_NOTHING, and turns the ignored S2
    // into its computed UPDATE.
    pairs.forEach(TestCasePair::toggleSyncOperation);
    assertEquals("S1=DO_NOTHING, S2=UPDATE", describe(pairs, TestCasePair::getSyncOperation));
    pairs.forEach(TestCasePair::toggleSyncOperation);
    assertEquals("S1=EQUAL, S2=DO_NOTHING", describe(pairs, TestCasePair::getSyncOperation));
  }

  /** Rule: duplicate sync ids, creating into EXAM a sync id used outside the package, matching without sync id. */
  @Test
  public void syncIdStates() throws Exception {
    // Puts S9 into package "other" on the server, so S9 is already used outside "pkg".
    srv.requirements().tssCreateTestCases("other", List.of(tc(null, "S9", "Elsewhere")), false);
    RQExamTestCaseTO t9 = tc("t9", "S9", "I");
    // Two EXAM test cases share S1. X3 has no sync id, yet the expected result pairs it with tool
    // sync id X3, so it is matched through its own id.
    List<RQExamTestCaseTO> exam = List.of(tc("e1", "S1", "A"), tc("e2", "S1", "A"), tc("X3", null, "C"));
    List<RQExamTestCaseTO> tool = List.of(tc("t1", "S1", "A"), tc("t3", "X3", "C"), t9, tc("t8", "S8", "H"));
    // The first S1 pairs with t1 (EQUAL); the second has no partner (CREATE); both are flagged
    // CONTAIN_DUPLICATE. S9 and S8 are tool-only, so DELETE under EXAM_TO_X; deleting S9 adds
    // nothing to EXAM, so it stays UNIQUE.
    assertEquals("S1=CONTAIN_DUPLICATE EQUAL, S1=CONTAIN_DUPLICATE CREATE, X3=UNIQUE EQUAL, S9=UNIQUE DELETE, S8=UNIQUE DELETE",
      describe(match(exam, tool, false), p -> p.getSyncIdState() + " " + p.getSyncOperation()));
    assertFalse(t9.isCreatesDuplicateSyncIds());
    ctx.setDirection(Synchronization.XTO_EXAM);
    // With the tool as master, tool-only S9 and S8 become CREATE. S9 is CREATE_DUPLICATE because
    // S9 already exists in "other". The unpaired second S1 becomes DELETE.
    assertEquals("S1=CONTAIN_DUPLICATE EQUAL, S1=CONTAIN_DUPLICATE DELETE, X3=UNIQUE EQUAL, S9=CREATE_DUPLICATE CREATE, S8=UNIQUE CREATE",
      describe(match(exam, tool, false), p -> p.getSyncIdState() + " " + p.getSyncOperation()));
    // match sets the flag on the tool test case object t9 itself.
    assertTrue(t9.isCreatesDuplicateSyncIds());
  }

  /** Rule: a compared baseline cannot be written, so with EXAM as master every pair does nothing. */
  @Test
  public void baselineWithExamMasterDoesNothing() throws Exception {
    List<RQExamTestCaseTO> exam = List.of(tc("e1", "S1", "A"), tc("e2", "S2", "B"));
    List<RQExamTestCaseTO> tool = List.of(tc("t2", "S2", "X"), tc("t3", "S3", "C"));
    // Baseline with EXAM master: S1 (EXAM-only), S2 (names differ) and S3 (tool-only) all become
    // DO_NOTHING.
    assertEquals("S1=DO_NOTHING, S2=DO_NOTHING, S3=DO_NOTHING", describe(match(exam, tool, true), TestCasePair::getSyncOperation));
    ctx.setDirection(Synchronization.XTO_EXAM);
    // With the tool as master the same inputs give the plain operations: DELETE for S1, UPDATE for
    // S2, CREATE for S3.
    assertEquals("S1=DELETE, S2=UPDATE, S3=CREATE", describe(match(exam, tool, true), TestCasePair::getSyncOperation));
  }

  /** Rule: a different path makes a pair UPDATE only when the context considers the path. */
  @Test
  public void considerPath() throws Exception {
    RQExamTestCaseTO e1 = tc("e1", "S1", "A");
    // Only the path differs: P1 against the "" that tc sets on t1.
    e1.setPackagePath("P1");
    ctx.setConsiderPath(false);
    assertEquals("S1=EQUAL", describe(match(List.of(e1), List.of(tc("t1", "S1", "A")), false), TestCasePair::getSyncOperation));
    ctx.setConsiderPath(true);
    assertEquals("S1=UPDATE", describe(match(List.of(e1), List.of(tc("t1", "S1", "A")), false), TestCasePair::getSyncOperation));
  }

  /** Rule: a pair is critical when both sides exist and a critical mapped attribute differs. */
  @Test
  public void criticality() throws Exception {
    // S1 differs in Priority (High against Low); S2 differs only in name; S3 exists only in EXAM.
    List<RQExamTestCaseTO> exam = List.of(value(tc("e1", "S1", "A"), "High"), tc("e2", "S2", "B"), value(tc("e3", "S3", "C"), "High"));
    List<RQExamTestCaseTO> tool = List.of(value(tc("t1", "S1", "A"), "Low"), tc("t2", "S2", "X"));
    // Only S1 is critical: S2 differs in a non-critical field, and S3 has no second side to
    // compare.
    assertEquals("S1=UPDATE true, S2=UPDATE false, S3=CREATE false",
      describe(match(exam, tool, false), p -> p.getSyncOperation() + " " + p.isCritical()));
    // Clears the critical flag on every synced attribute of the context, so S1 stays UPDATE but is
    // no longer critical.
    for (RQMappedAttributeTO mapped : AttributeUtil.getSyncedAttributes(ctx)) {
      AttributesAccessor.getAttributeTO(mapped).setCritical(false);
    }
    assertEquals("S1=UPDATE false, S2=UPDATE false, S3=CREATE false",
      describe(match(exam, tool, false), p -> p.getSyncOperation() + " " + p.isCritical()));
  }

  /** Rule: the direction makes one side master: its test case is created, its state is the target state. */
  @Test
  public void masterAndSlaveFollowDirection() throws Exception {
    RQExamTestCaseTO e3 = tc("e3", "S3", "Exam");
    e3.setTestCaseState(TestCaseState.IN_REVIEW);
    RQExamTestCaseTO t3 = tc("t3", "S3", "Tool");
    t3.setTestCaseState(TestCaseState.RELEASED);
    List<RQExamTestCaseTO> exam = List.of(tc("e1", "S1", "A"), e3);
    List<RQExamTestCaseTO> tool = List.of(tc("t2", "S2", "B"), t3);
    // Formats each pair as operation, master id ">" slave id ("-" when missing), the pair's name
    // and its current state.
    Function<TestCasePair, Object> master = p -> p.getSyncOperation() + " " + id(p.getMasterTestCase()) + ">" + id(p.getSlaveTestCase())
      + " " + p.getName() + " " + p.getCurrentTestCaseState();
    // Under EXAM_TO_X the EXAM side is master, so S3 takes name "Exam" and state IN_REVIEW from
    // e3.
    assertEquals("S1=CREATE e1>- A SPECIFIED, S3=UPDATE e3>t3 Exam IN_REVIEW, S2=DELETE ->t2 B SPECIFIED",
      describe(match(exam, tool, false), master));
    ctx.setDirection(Synchronization.XTO_EXAM);
    List<TestCasePair> pairs = match(exam, tool, false);
    // Under XTO_EXAM master and slave swap: S3 takes "Tool" and RELEASED from t3, and S1 and S2
    // swap CREATE and DELETE.
    assertEquals("S1=DELETE ->e1 A SPECIFIED, S3=UPDATE t3>e3 Tool RELEASED, S2=CREATE t2>- B SPECIFIED", describe(pairs, master));
    // getExamTestCase still returns the EXAM-side instance whatever the direction.
    assertSame(e3, pairs.get(1).getExamTestCase());
  }

  private List<TestCasePair> match(List<RQExamTestCaseTO> exam, List<RQExamTestCaseTO> tool, boolean baseline) throws Exception {
    return new TestCaseMatcher().match(exam, tool, baseline, "pkg", ctx);
  }

  /**
   * Defaults path to "" and state to SPECIFIED, so pairs differ only in the fields a test sets.
   */
  private static RQExamTestCaseTO tc(String id, String syncId, String name) {
    RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
    tc.setId(id);
    tc.setSyncId(syncId);
    tc.setName(name);
    tc.setPackagePath("");
    tc.setTestCaseState(TestCaseState.SPECIFIED);
    return tc;
  }

  /**
   * Adds a Priority value, the one attribute the configuration maps as critical.
   */
  private static RQExamTestCaseTO value(RQExamTestCaseTO tc, String priority) {
    RQSyncAttributeTO attr = RequirementsMeta.FACTORY.createRQSyncAttributeTO();
    attr.setName("Priority");
    attr.setValue(priority);
    tc.getAttributes().add(attr);
    return tc;
  }

  private static String id(RQExamTestCaseTO tc) {
    return tc == null ? "-" : tc.getId();
  }

  /**
   * Prefixes each formatted pair with its sync id and joins the parts with ", ", so one
   * assertEquals checks both order and content.
   */
  private static String describe(List<TestCasePair> pairs, Function<TestCasePair, Object> f) {
    return pairs.stream().map(p -> p.getSyncID() + "=" + f.apply(p)).collect(Collectors.joining(", "));
  }
}
