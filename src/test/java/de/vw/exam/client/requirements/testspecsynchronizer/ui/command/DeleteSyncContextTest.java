/*
 * Checks DeleteSyncContext against a server connected with a synced package "pkg". The command
 * runs with that package selected and no editor; afterwards the server must return no context for
 * it and report it as not synced.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class DeleteSyncContextTest {

  /** Deleting the selected package's context removes it on the server; the package is no longer synced. */
  @Test
  public void deletesContextOfSelectedPackage() throws Exception {
    ExamServer server = TestSupport.connectSynced("tool.xml", "XTO_EXAM", "");
    StructuredSelection selection = new StructuredSelection(server.modeler().findById("pkg"));
    new DeleteSyncContext().execute(TestSupport.event(null, selection, null));

    assertNull(server.requirements().tssLoadContext("pkg"));
    // The package is looked up again after the command, so the flag reflects the server's state
    // after the deletion.
    assertFalse(((PackageBrowserTO) server.modeler().findById("pkg")).isSyncedTestSpec());
  }
}
