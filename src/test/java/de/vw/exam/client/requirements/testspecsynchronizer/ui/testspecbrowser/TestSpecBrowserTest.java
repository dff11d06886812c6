/*
 * Loads a tool file with three structures and five specifications into the browser view. It
 * applies a context with constraint Project A and filter Level System, then checks the visible
 * tree and which element ends up selected. A second refresh with an external baseline id moves the
 * selection from the specification to its baseline.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.volkswagenag.tss.ws2.tns.Baseline;
import com.volkswagenag.tss.ws2.tns.TestSpecification;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.types.NameValueTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewSite;
import org.junit.Test;

public class TestSpecBrowserTest {

  /** The tool's tree under the context's constraints and filter, the synced specification (or baseline) selected. */
  @Test
  public void showsStructureUnderConstraintsWithSyncedElementSelected() throws Exception {
    // TS-1 has only a Level scope and takes Project A from structure S-1; TS-5 has both scopes
    // itself; TS-2 and TS-3 have Project B and TS-4 lacks a Level scope, so they drop out and Body
    // is left with nothing to show.
    ExamServer server = TestSupport.connectSynced(TestSupport.toolFile(
      "<structure id=\"S-1\" name=\"Powertrain\"><scope name=\"Project\" value=\"A\"/>"
        + "<testSpecification id=\"TS-1\" name=\"Spec\"><scope name=\"Level\" value=\"System\"/>"
        + "<baseline id=\"BL-1\" name=\"Release\"/></testSpecification>"
        + "<testSpecification id=\"TS-2\" name=\"Other\"><scope name=\"Project\" value=\"B\"/></testSpecification>"
        + "</structure><structure id=\"S-2\" name=\"Body\"><testSpecification id=\"TS-3\" name=\"Doors\">"
        + "<scope name=\"Project\" value=\"B\"/></testSpecification></structure>"
        + "<structure id=\"S-3\" name=\"Chassis\"><testSpecification id=\"TS-4\" name=\"Brakes\">"
        + "<scope name=\"Project\" value=\"A\"/></testSpecification><testSpecification id=\"TS-5\" name=\"Axles\">"
        + "<scope name=\"Project\" value=\"A\"/><scope name=\"Level\" value=\"System\"/></testSpecification></structure>"),
      "XTO_EXAM", "");
    TestSpecBrowser browser = new TestSpecBrowser();
    browser.init(TestSupport.stub(IViewSite.class));
    browser.createPartControl(TestSupport.shell());
    RQContextTO ctx = server.requirements().tssLoadContext("pkg");
    // The constraint carries value and internal as "A|P-1", while the scopes in the file use plain
    // A.
    ctx.getConstraints().add(nameValue("Project", "A|P-1"));
    ctx.getFilter().add(nameValue("Level", "System"));

    browser.refreshContent(ctx);
    browser.getViewer().expandAll();
    // outline prints text(children) recursively; the roots come out as Chassis then Powertrain,
    // the reverse of their order in the file, and the empty Body structure is absent.
    assertEquals("Chassis(Axles())Powertrain(Spec(Release()))", outline(browser.getViewer().getTree().getItems()));
    // The test makes no selection itself; the selection is read back after refreshContent.
    Object selected = browser.getViewer().getStructuredSelection().getFirstElement();
    assertNotNull("the synced test specification is selected", selected);
    assertEquals("TS-1", ((TestSpecification) selected).getId());

    // With an external baseline id set, the same refresh selects baseline BL-1 under TS-1 instead
    // of the specification.
    ctx.setExternalBaselineId("BL-1");
    browser.refreshContent(ctx);
    Baseline baseline = (Baseline) browser.getViewer().getStructuredSelection().getFirstElement();
    // The baseline reports its parent specification's id from getId and its own id from
    // getBaseLineId.
    assertEquals("TS-1/BL-1", baseline.getId() + "/" + baseline.getBaseLineId());
  }

  private static NameValueTO nameValue(String name, String value) {
    NameValueTO nv = TypesMeta.FACTORY.createNameValueTO();
    nv.setName(name);
    nv.setValue(value);
    return nv;
  }

  /**
   * Builds a recursive text outline with each item as text(children) and siblings simply
   * concatenated, for example Spec(Release()) for a specification with one baseline leaf.
   */
  private static String outline(TreeItem[] items) {
    StringBuilder out = new StringBuilder();
    for (TreeItem item : items) {
      out.append(item.getText()).append('(').append(outline(item.getItems())).append(')');
    }
    return out.toString();
  }
}
