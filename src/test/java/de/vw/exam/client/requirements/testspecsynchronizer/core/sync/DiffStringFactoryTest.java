/*
 * Renders an in-memory test case as the text one side of the difference view shows, then checks
 * that text byte for byte. The context comes from package "pkg", whose configuration maps Name,
 * SyncId, State and Priority. The test case carries Priority and Description, so the expected text
 * shows which attribute values are kept and which are dropped. The stream is decoded as UTF-8 and
 * compared to one expected string.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import static org.junit.Assert.assertEquals;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.diffview.TestCaseTypedElement;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DiffStringFactoryTest {

  /** Difference Detail: a side's text holds name, sync id, state, path and the mapped attribute values (unmapped ones left out). */
  @Test
  public void rendersTestCaseForTheDifferenceView() throws Exception {
    // Only the mapping in this context matters here, so the tool specification and the package
    // hold no test cases.
    RQContextTO ctx = TestSupport.connectSynced(TestSupport.toolSpec(""), "EXAM_TO_X", "").requirements().tssLoadContext("pkg");
    RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
    tc.setName("Cold start");
    tc.setSyncId("S1");
    tc.setTestCaseState(TestCaseState.IN_REVIEW);
    tc.setPackagePath("Start/Cold");
    // Priority is mapped in configuration "cfg" and Description is not; the non-ASCII character
    // checks that the contents come back intact through UTF-8 decoding.
    for (String[] value : new String[][] { { "Priority", "Hoch \u00fcber" }, { "Description", "At -20 degrees" } }) {
      RQSyncAttributeTO attr = RequirementsMeta.FACTORY.createRQSyncAttributeTO();
      attr.setName(value[0]);
      attr.setValue(value[1]);
      tc.getAttributes().add(attr);
    }
    try (InputStream in = new TestCaseTypedElement(tc, ctx, true).getContents()) {
      // Each line is "label: value\n" in a fixed order: name, sync id, state, path, then mapped
      // attributes. The state enum IN_REVIEW is shown as "In review".
      assertEquals("Name: Cold start\nSync ID: S1\nState: In review\nPath: Start/Cold\nPriority: Hoch \u00fcber\n",
        new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
  }
}
