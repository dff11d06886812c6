/*
 * Runs SynchronizeJob end to end. TestSupport sets up a tool specification and a synced server
 * package, compare reads both sides and pairs them with TestCaseMatcher, and synchronize schedules
 * the job and joins it. The job reports through a callback with a result code, the statuses and an
 * error, which synchronize stores in fields for the assertions. Both directions are checked
 * against the data read back afterwards, along with the two ways the code becomes -1, and the
 * result dialog is checked with no compare editor open.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.volkswagenag.tss.ws2.TestSpecService;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecification;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.ExamSynchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.TestCaseMatcher;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.ToolSynchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.types.StatusTO;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

public class SynchronizeJobTest {

  /**
   * Both fields are set by the job's callback in synchronize and are read only after the job has
   * been joined.
   */
  private List<StatusTO> statuses;
  private Throwable error;

  /** Synchronize EXAM_TO_X: the tool's test specification gets EXAM's test cases; result code 0. */
  @Test
  public void synchronizesToTool() throws Exception {
    String url = TestSupport.toolSpec("<testCase id=\"T1\" syncId=\"S1\" name=\"A\" state=\"SPECIFIED\" path=\"\"><attr name=\"Priority\">Low</attr></testCase>"
      + "<testCase id=\"T3\" syncId=\"S3\" name=\"Gone\" state=\"SPECIFIED\" path=\"\"/>");
    ExamServer srv = TestSupport.connectSynced(url, "EXAM_TO_X",
      "<TEST_CASE id=\"tc1\" name=\"A\" syncId=\"S1\" state=\"RELEASED\"><value name=\"Priority\" value=\"High\"/></TEST_CASE>"
        + "<TEST_CASE id=\"tc2\" name=\"New\" syncId=\"S2\" state=\"SPECIFIED\"><value name=\"Priority\" value=\"Medium\"/></TEST_CASE>");
    RQContextTO ctx = srv.requirements().tssLoadContext("pkg");
    // S1 is on both sides, S2 only on the server and S3 only in the tool. After EXAM_TO_X the tool
    // holds S1 with the server's state and priority plus the new S2, and S3 is gone; three
    // statuses come back, one for each of the three pairs here.
    assertEquals(0, synchronize(ctx, null, compare(ctx)));
    assertEquals(3, statuses.size());
    List<TestCaseSpecification> tool = TestSpecService.connect(url, "").getTestCases("TS-1");
    // Only the first attribute value of each test case is compared, which is the single Priority
    // value each one carries.
    assertEquals("S1 A RELEASED High, S2 New SPECIFIED Medium", tool.stream()
      .map(t -> t.getSyncId() + " " + t.getName() + " " + t.getState() + " " + t.getAttributeValues().get(0).getValue())
      .collect(Collectors.joining(", ")));
  }

  /** Synchronize XTO_EXAM: the server's package gets the tool's test cases; result code 0. */
  @Test
  public void synchronizesToServer() throws Exception {
    String url = TestSupport.toolSpec("<testCase id=\"T1\" syncId=\"S1\" name=\"A\" state=\"RELEASED\" path=\"\"><attr name=\"Priority\">High</attr></testCase>"
      + "<testCase id=\"T2\" syncId=\"S2\" name=\"New\" state=\"SPECIFIED\" path=\"\"><attr name=\"Priority\">Medium</attr></testCase>");
    ExamServer srv = TestSupport.connectSynced(url, "XTO_EXAM",
      "<TEST_CASE id=\"tc1\" name=\"A\" syncId=\"S1\" state=\"SPECIFIED\"><value name=\"Priority\" value=\"Low\"/></TEST_CASE>"
        + "<TEST_CASE id=\"tc3\" name=\"Gone\" syncId=\"S3\" state=\"SPECIFIED\"/>");
    RQContextTO ctx = srv.requirements().tssLoadContext("pkg");
    // This is the mirror case: the server ends with the tool's values for S1, the new S2 is added,
    // and tc3 with S3 is removed.
    assertEquals(0, synchronize(ctx, null, compare(ctx)));
    assertNull(error);
    List<RQExamTestCaseTO> exam = srv.requirements().tssGetTestCases("pkg");
    assertEquals("S1 A RELEASED High, S2 New SPECIFIED Medium", exam.stream()
      .map(t -> t.getSyncId() + " " + t.getName() + " " + t.getTestCaseState() + " " + t.getAttributes().get(0).getValue())
      .collect(Collectors.joining(", ")));
  }

  /** SynchronizeJob's result code: a status that is not INFO, or an exception (baseline as target), gives -1. */
  @Test
  public void failuresGiveMinusOne() throws Exception {
    String url = TestSupport.toolSpec("<testCase id=\"T1\" syncId=\"S1\" name=\"B\" state=\"SPECIFIED\" path=\"\"/>");
    ExamServer srv = TestSupport.connectSynced(url, "XTO_EXAM", "<TEST_CASE id=\"tc1\" name=\"A\" syncId=\"S1\" state=\"SPECIFIED\"/>");
    RQContextTO ctx = srv.requirements().tssLoadContext("pkg");
    // The pairs are computed before tc1 is deleted on the server, so the job works on a pair whose
    // server test case no longer exists. This yields an ERROR status and -1 without any exception.
    List<TestCasePair> pairs = compare(ctx);
    srv.requirements().tssDeleteTestCases("pkg", List.of("tc1"));
    assertEquals(-1, synchronize(ctx, null, pairs));
    assertNull(error);
    assertEquals(Severity.ERROR, statuses.get(0).getSeverity());

    // With the direction switched to EXAM_TO_X and a baseline id passed as the target, the job
    // ends with an IllegalArgumentException handed to the callback, and the code is again -1.
    ctx.setDirection(Synchronization.EXAM_TO_X);
    assertEquals(-1, synchronize(ctx, "BL-1", compare(ctx)));
    assertTrue(error instanceof IllegalArgumentException);
  }

  /** Result dialog: shown also when the compare editor was closed while the job ran. */
  @Test
  public void resultShownWithoutEditor() {
    // showResultDialog is called directly with an OK status, no statuses and a message; the dialog
    // text is that message after "Synchronization finished: ".
    List<String> seen = TestSupport.answerDialogs(TestSupport.OK, () -> new SynchronizeWithTestSpecTool()
      .showResultDialog(TestSupport.shell(), IStatus.OK, List.of(), "Transfer completed successfully."));
    assertEquals(List.of("Synchronization finished: Transfer completed successfully."), seen);
  }

  /**
   * The server side is read for "pkg" and the tool side for "TS-1", both without progress
   * reporting, and the matcher's boolean argument is false here.
   */
  private static List<TestCasePair> compare(RQContextTO ctx) throws Exception {
    return new TestCaseMatcher().match(new ExamSynchronizer().readTestCases("pkg", null, ctx, new NullProgressMonitor()),
      new ToolSynchronizer().readTestCases("TS-1", null, ctx, new NullProgressMonitor()), false, "pkg", ctx);
  }

  private int synchronize(RQContextTO ctx, String baselineId, List<TestCasePair> pairs) throws InterruptedException {
    // The code starts at 1, a value no test expects, so if the callback never ran the assertion
    // fails.
    int[] code = { 1 };
    SynchronizeJob job = new SynchronizeJob("pkg", "Spec", baselineId, ctx, pairs, (c, s, e) -> {
      code[0] = c;
      statuses = s;
      error = e;
    });
    // join waits for the job to finish, so the code is read only after the job has ended.
    job.schedule();
    job.join();
    return code[0];
  }
}
