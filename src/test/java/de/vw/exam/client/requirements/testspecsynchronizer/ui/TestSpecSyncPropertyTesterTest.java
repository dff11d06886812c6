/*
 * Checks the two properties of TestSpecSyncPropertyTester against a server where package "pkg" has
 * a sync context and "other" has none. hasSyncContext accepts a package or a selection holding
 * one, and is false for an unsynced package or an empty selection. hasAttributeAssigned is checked
 * on mapped attributes of configuration "cfg" and on an object that is no mapped attribute.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class TestSpecSyncPropertyTesterTest {

  /** hasSyncContext for a package or a selection of one; hasAttributeAssigned for mapped attributes. */
  @Test
  public void hasSyncContextAndHasAttributeAssigned() throws Exception {
    ExamServer srv = TestSupport.connectSynced("unused.xml", "EXAM_TO_X", "");
    TestSpecSyncPropertyTester tester = new TestSpecSyncPropertyTester();
    ModelElementTO synced = srv.modeler().findById("pkg");
    ModelElementTO other = srv.modeler().findById("other");
    assertTrue(tester.test(synced, "hasSyncContext", null, null));
    assertTrue(tester.test(new StructuredSelection(synced), "hasSyncContext", null, null));
    assertFalse(tester.test(other, "hasSyncContext", null, null));
    assertFalse(tester.test(StructuredSelection.EMPTY, "hasSyncContext", null, null));

    // Picks the mapped attributes named Name and Description. Name is tied to a fixed field in
    // "cfg"; Description has no attribute element there.
    RQMappedAttributeTO name = null;
    RQMappedAttributeTO description = null;
    for (RQMappedAttributeTO a : srv.requirements().tssLoadAttributeMapping("cfg").getAttributes()) {
      name = a.getName().equals("Name") ? a : name;
      description = a.getName().equals("Description") ? a : description;
    }
    assertTrue(tester.test(name, "hasAttributeAssigned", null, null));
    assertFalse(tester.test(description, "hasAttributeAssigned", null, null));
    // A package is not a mapped attribute, so the property is false.
    assertFalse(tester.test(synced, "hasAttributeAssigned", null, null));
  }
}
