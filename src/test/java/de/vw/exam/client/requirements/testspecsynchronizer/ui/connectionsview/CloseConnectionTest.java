/*
 * Checks that a synchronizer fetched for a tool shows up as a row in the connections view. It then
 * checks that running CloseConnection on a selection holding that synchronizer empties the
 * repository and leaves the synchronizer closed. The view is built on a stub site and a shell. It
 * is disposed before the command runs, so the command works from the captured selection alone.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.connectionsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewSite;
import org.junit.Test;

public class CloseConnectionTest {

  /** Connections: a connected synchronizer is listed in the view; CloseConnection disconnects and removes it. */
  @Test
  public void listsAndClosesConnection() throws Exception {
    TestSupport.connectSynced(TestSupport.toolSpec(""), "EXAM_TO_X", "");
    // A fresh transfer object carrying only the id "tool" is used to fetch the synchronizer, and
    // the view must then still list exactly one row.
    RQTestSpecToolTO tool = RequirementsMeta.FACTORY.createRQTestSpecToolTO();
    tool.setId("tool");
    Synchronizer synchronizer = SynchronizerRepo.INSTANCE.getOrCreate(tool);
    ConnectionsView view = new ConnectionsView();
    view.init(TestSupport.stub(IViewSite.class));
    Shell shell = TestSupport.shell();
    view.createPartControl(shell);
    ISelection selection;
    // The selection is captured inside the try so the widgets are disposed in finally even when an
    // assertion fails; the captured ISelection outlives the disposed viewer and is what
    // CloseConnection receives.
    try {
      assertEquals(1, view.viewer.getTable().getItemCount());
      // The expected label is "Tool" while the id set above is "tool".
      assertEquals("Tool", view.viewer.getTable().getItem(0).getText());
      view.viewer.setSelection(new StructuredSelection(synchronizer));
      selection = view.viewer.getSelection();
    } finally {
      view.dispose();
      shell.dispose();
    }
    // Only the selection argument of the event is filled; the other two are null.
    new CloseConnection().execute(TestSupport.event(null, selection, null));
    assertTrue(SynchronizerRepo.INSTANCE.getAllSynchronizers().isEmpty());
    // A closed synchronizer must reject getAttributes with SynchronizerException; a normal return
    // reaches fail.
    try {
      synchronizer.getAttributes();
      fail("still connected");
    } catch (SynchronizerException e) {
      // closed
    }
  }
}
