/*
 * Checks CsvProtocolWriter, the writer of the CSV protocol, and its test-case-id-to-name map,
 * against two fixed pairs. setUp loads the context of a synced test connection in the EXAM_TO_X
 * direction. It builds an UPDATE pair with sync id S1 that has test cases on both sides, and an
 * ignored CREATE pair with sync id S2 that exists only on the EXAM side.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import static org.junit.Assert.assertEquals;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncIdState;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.types.StatusTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class CsvProtocolWriterTest {

  private RQContextTO ctx;
  private List<TestCasePair> pairs;

  @Before
  public void setUp() throws Exception {
    ctx = TestSupport.connectSynced(TestSupport.toolSpec(""), "EXAM_TO_X", "").requirements().tssLoadContext("pkg");
    // The second pair is ignored. The expected CSV shows it as DO_NOTHING with an empty target and
    // severity, even though its operation is CREATE.
    pairs = List.of(new TestCasePair(tc("e1", "S1", "Say \"hi\", go"), tc("t1", "S1", "Old"), ctx, SyncOperation.UPDATE, false,
      SyncIdState.UNIQUE, false), new TestCasePair(tc("e2", "S2", "B"), null, ctx, SyncOperation.CREATE, true, SyncIdState.UNIQUE, false));
  }

  /** Save Protocol: one CSV row per pair with target, target state, worst severity and the messages of its statuses. */
  @Test
  public void writesPairsWithTheirStatuses() throws Exception {
    // Statuses attach to a pair through their component, the id of either test case, so e1 and t1
    // both go to S1. Component x matches no pair, and its message never appears.
    List<StatusTO> statuses = List.of(status(Severity.INFO, "e1", "Updated"), status(Severity.WARNING, "t1", "Hm"),
      status(Severity.ERROR, "x", "Other"));
    File file = File.createTempFile("protocol", ".csv");
    file.deleteOnExit();
    new CsvProtocolWriter(file, ctx, statuses).writeProtocol(pairs);
    // The rows end in CRLF, and a name containing quotes and a comma is quoted with doubled inner
    // quotes. With EXAM as master, the name comes from e1 and the target is Tool. INFO and WARNING
    // give WARNING, with the messages joined by "; ".
    assertEquals("Sync ID,Name,Operation,Target,Target State,Severity,Message\r\n"
      + "S1,\"Say \"\"hi\"\", go\",UPDATE,Tool,SPECIFIED,WARNING,Updated; Hm\r\n"
      + "S2,B,DO_NOTHING,,SPECIFIED,,\r\n", Files.readString(file.toPath(), StandardCharsets.UTF_8));
    // With the direction reversed, the tool side is master: the row shows its name Old and targets
    // EXAM. The file is rewritten, so index 1 is again the first data row after the header.
    ctx.setDirection(Synchronization.XTO_EXAM);
    new CsvProtocolWriter(file, ctx, statuses).writeProtocol(pairs.subList(0, 1));
    assertEquals("S1,Old,UPDATE,EXAM,SPECIFIED,WARNING,Updated; Hm", Files.readAllLines(file.toPath()).get(1));
  }

  /** Result dialog: the test case ids of both sides name their pair. */
  @Test
  public void mapsIdsOfBothSidesToTheirPair() {
    // Both ids of S1 map to the sync id plus the EXAM name. The absent tool side of S2 adds no
    // entry.
    assertEquals(Map.of("e1", "S1 Say \"hi\", go", "t1", "S1 Say \"hi\", go", "e2", "S2 B"), CsvProtocolWriter.getSyncIdToNameMap(pairs));
  }

  private static RQExamTestCaseTO tc(String id, String syncId, String name) {
    RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
    tc.setId(id);
    tc.setSyncId(syncId);
    tc.setName(name);
    tc.setTestCaseState(TestCaseState.SPECIFIED);
    return tc;
  }

  private static StatusTO status(Severity severity, String component, String message) {
    StatusTO status = TypesMeta.FACTORY.createStatusTO();
    status.setSeverity(severity);
    status.setComponent(component);
    status.setMessage(message);
    return status;
  }
}
