/*
 * Exercises the wizards that create a tool, a synchronization configuration and a synchronization
 * context, and those that export and import a configuration, all against the server state set up
 * before each test. Each wizard is initialised with a selected model element and gets its page
 * controls from a WizardDialog. It is then driven through its widgets, which are found by walking
 * the page's control tree and picking by type and index. After performFinish, each test reads the
 * server back to check what was created. Wherever a page reacts to a selection made in code, the
 * matching SWT event is sent by hand, because such changes fire no listeners.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.common.ui.controls.SelectElementWizControls;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchWizard;
import org.junit.Before;
import org.junit.Test;

public class WizardsTest {

  /**
   * Connected in setUp before every test; tests read the elements created by the wizards back from
   * it.
   */
  private ExamServer server;

  @Before
  public void setUp() throws Exception {
    // Makes sure a Display exists on the test thread before any wizard shell is built.
    Display.getDefault();
    // A Project/Variant constraint chain with the single values Alpha (internal P-1) and A1, a
    // Level filter with System and Unit, and two specifications that differ only in Level.
    server = TestSupport.connectSynced(TestSupport.toolFile(
      "<constraint name=\"Project\"><value value=\"Alpha\" internal=\"P-1\">"
        + "<constraint name=\"Variant\"><value value=\"A1\"/></constraint></value></constraint>"
        + "<filter name=\"Level\"><value value=\"System\"/><value value=\"Unit\"/></filter>"
        + "<structure id=\"S-1\" name=\"Structure\"><testSpecification id=\"TS-1\" name=\"Spec\">"
        + "<scope name=\"Project\" value=\"Alpha\"/><scope name=\"Variant\" value=\"A1\"/>"
        + "<scope name=\"Level\" value=\"System\"/></testSpecification><testSpecification id=\"TS-2\" name=\"Unit\">"
        + "<scope name=\"Project\" value=\"Alpha\"/><scope name=\"Variant\" value=\"A1\"/>"
        + "<scope name=\"Level\" value=\"Unit\"/>"
        + "</testSpecification></structure>"),
      "XTO_EXAM", "");
  }

  /** The new tool wizard creates the tool on the server; without a type its page stays incomplete. */
  @Test
  public void newTestSpecToolWizardCreatesTool() throws Exception {
    NewTestSpecToolWizard wizard = new NewTestSpecToolWizard();
    open(wizard, server.modeler().findById("other"));
    // Page 0 holds the name field and page 1 the URL field and the type combo; the index picks
    // follow the creation order found by collect.
    widgets(wizard.getPages()[0], Text.class).get(0).setText("Second Tool");
    IWizardPage page = wizard.getPages()[1];
    widgets(page, Text.class).get(0).setText("tool2.xml");
    // Name and URL alone leave page 1 incomplete while no type is chosen.
    assertFalse(page.isPageComplete());
    assertEquals("Select a TestSpecificationTool Type.", ((WizardPage) page).getErrorMessage());
    assertFalse(wizard.canFinish());

    Combo type = widgets(page, Combo.class).get(0);
    // Combo.select fires no event, so Modify is sent by hand for the page to re-check itself.
    type.select(0);
    type.notifyListeners(SWT.Modify, new Event());
    assertTrue(wizard.canFinish());
    assertTrue(wizard.performFinish());

    // The new tool is the first child of other with kind TEST_SPEC_TOOL; child returns null when
    // there is none, and the next line then throws.
    ModelElementTO tool = child("other", ElementKind.TEST_SPEC_TOOL);
    assertEquals("Second Tool", tool.getName().getDisplayText());
    RQTestSpecToolTO to = server.requirements().tssGetTool(tool.getId());
    // The adapter TSS-WS2 is what the first entry of the type combo gives.
    assertEquals("TSS-WS2", to.getAdapter());
    assertEquals("tool2.xml", to.getUrl());
  }

  /** The new configuration wizard creates a configuration of the chosen tool on the server. */
  @Test
  public void newSyncConfigWizardCreatesConfiguration() throws Exception {
    NewSyncConfigWizard wizard = new NewSyncConfigWizard();
    open(wizard, server.modeler().findById("other"));
    widgets(wizard.getPages()[0], Text.class).get(0).setText("New Config");
    IWizardPage page = wizard.getPages()[1];
    assertFalse(page.isPageComplete());
    CCombo tools = widgets(page, CCombo.class).get(0);
    // CCombo.select fires no event either; this page is told through a Selection event.
    tools.select(0);
    tools.notifyListeners(SWT.Selection, new Event());
    assertTrue(wizard.canFinish());
    assertTrue(wizard.performFinish());

    ModelElementTO cfg = child("other", ElementKind.SYNCHRONIZATION_CONFIGURATION);
    assertEquals("New Config", cfg.getName().getDisplayText());
    // The configuration is bound to "tool", the only tool offered, and its generator reads EASY
    // although the test never set one.
    assertEquals("tool", server.requirements().tssGetToolForConfig(cfg.getId()).getId());
    assertEquals("EASY", ((SyncConfigDetailsPropertiesTO) server.modeler().loadProperties(cfg.getId())).getGenerator()
      .getLiteral());
  }

  /** The context wizard loads constraints and filters from the tool, creates the context, the package is synced. */
  @Test
  @SuppressWarnings("unchecked")
  public void newSyncContextWizardCreatesContext() throws Exception {
    NewSyncContextWizard wizard = new NewSyncContextWizard();
    open(wizard, server.modeler().findById("other"));
    IWizardPage page1 = wizard.getPages()[0];
    assertEquals("Select a SynchronizationConfiguration.", ((WizardPage) page1).getErrorMessage());
    // the selection dialog of the Select button fills its list by a workbench job only: set the choice directly
    Field configField = NewSyncContextWizardPage1.class.getDeclaredField("selSynCfgCtrls");
    // The private field is reached by reflection, so renaming selSynCfgCtrls breaks this test only
    // at run time.
    configField.setAccessible(true);
    ((SelectElementWizControls<ModelElementTO>) configField.get(page1))
      .setElementSelection(server.modeler().findById("cfg"));
    ((NewSyncContextWizardPage1) page1).modifyText(null);
    assertTrue(page1.isPageComplete());
    // The direction radios are found by label prefix; both are set in code because setSelection on
    // one radio does not unselect its sibling.
    Button examToX = widgets(page1, Button.class).stream().filter(b -> b.getText().startsWith("EXAM")).findFirst().get();
    examToX.setSelection(true);
    widgets(page1, Button.class).stream().filter(b -> b.getText().startsWith("TestSpec")).findFirst().get()
      .setSelection(false);

    // Page 2 is reached through getNextPage, as the dialog's Next button would reach it.
    NewSyncContextWizardPage2 page2 = (NewSyncContextWizardPage2) wizard.getNextPage(page1);
    assertFalse(page2.isPageComplete());
    assertEquals("Provide a value for all Filter Criterions.", page2.getErrorMessage());
    // The second Tree on page 2 holds the filters, and its first row is Level.
    Tree filterTree = widgets(page2, Tree.class).get(1);
    assertEquals("Level", filterTree.getItem(0).getText(0));
    // JFace stores the column viewer on the SWT column under the data key
    // org.eclipse.jface.columnViewer; it yields the TreeViewer needed to start an edit of column
    // 1.
    ViewerColumn valueColumn = (ViewerColumn) filterTree.getColumn(1).getData("org.eclipse.jface.columnViewer");
    TreeViewer filterViewer = (TreeViewer) valueColumn.getViewer();
    filterViewer.editElement(filterTree.getItem(0).getData(), 1);
    // editElement opens a CCombo cell editor, where index 1 is Unit, and DefaultSelection commits
    // that value to the element.
    CCombo value = widgets(page2, CCombo.class).get(0);
    value.select(1);
    value.notifyListeners(SWT.DefaultSelection, new Event());
    assertTrue(page2.isPageComplete());
    assertTrue(wizard.performFinish());

    assertTrue(((PackageBrowserTO) server.modeler().findById("other")).isSyncedTestSpec());
    RQContextTO ctx = server.requirements().tssLoadContext("other");
    assertEquals("cfg", ctx.getSyncConfigId());
    assertEquals(Synchronization.EXAM_TO_X, ctx.getDirection());
    // Constraints are saved as value|internal where an internal value exists and as the plain
    // value otherwise.
    assertEquals("[Project=Alpha|P-1, Variant=A1]", pairs(ctx.getConstraints()));
    assertEquals("[Level=Unit]", pairs(ctx.getFilter()));
  }

  /** A configuration exported to an XML file and imported into another package is there again. */
  @Test
  public void exportThenImportConfiguration() throws Exception {
    // createTempFile followed by delete leaves a fresh path with no file behind it, so the export
    // writes a new file; deleteOnExit removes it after the run.
    File file = File.createTempFile("cfg", ".xml");
    file.delete();
    file.deleteOnExit();
    ExportSyncConfigWizard export = new ExportSyncConfigWizard();
    export.init(null, new StructuredSelection(server.modeler().findById("cfg")));
    dialog(export);
    widgets(export.getPages()[0], Text.class).get(0).setText(file.getPath());
    assertTrue(export.canFinish());
    assertTrue(export.performFinish());
    assertTrue(file.length() > 0);

    ImportSyncConfigWizard imp = new ImportSyncConfigWizard();
    imp.init(null, new StructuredSelection(server.modeler().findById("other")));
    dialog(imp);
    widgets(imp.getPages()[0], Text.class).get(0).setText(file.getPath());
    assertTrue(imp.canFinish());
    assertTrue(imp.performFinish());

    ModelElementTO cfg = child("other", ElementKind.SYNCHRONIZATION_CONFIGURATION);
    assertEquals("tool", server.requirements().tssGetToolForConfig(cfg.getId()).getId());
    // Only attributes mapped to a tool attribute are compared; entries whose attribute is null are
    // skipped.
    assertEquals(List.of("Name=Name", "SyncId=SyncId", "State=State", "Priority=Priority"),
      server.requirements().tssLoadAttributeMapping(cfg.getId()).getAttributes().stream()
        .filter(a -> a.getAttribute() != null).map(a -> a.getName() + "=" + a.getAttribute().getNameInTool()).toList());
    // The display name contains a non-ASCII character, which must survive the export and import.
    assertEquals("C\u00f6nfig", cfg.getName().getDisplayText());
  }

  /** The export and import page checks (no server, no file, existing / missing file, no selection). */
  @Test
  public void imExportPageChecks() throws Exception {
    File existing = File.createTempFile("cfg", ".xml");
    existing.deleteOnExit();
    ExportSyncConfigWizard export = new ExportSyncConfigWizard();
    // pkg is selected instead of a configuration, so once the path is set the page reports the
    // missing configuration.
    export.init(null, new StructuredSelection(server.modeler().findById("pkg")));
    dialog(export);
    WizardPage page = (WizardPage) export.getPages()[0];
    Text file = widgets(page, Text.class).get(0);
    // The empty path is reported first; the wrong selection only shows once a path is given.
    file.setText("");
    assertEquals("Please select an XML file as destination for the export.", page.getErrorMessage());
    file.setText(existing.getPath());
    assertEquals("Please select a SynchronizationConfiguration to export.", page.getErrorMessage());
    assertFalse(page.isPageComplete());

    export = new ExportSyncConfigWizard();
    export.init(null, new StructuredSelection(server.modeler().findById("cfg")));
    dialog(export);
    page = (WizardPage) export.getPages()[0];
    // An existing file as export target gives a warning, not an error, and the page still
    // completes.
    widgets(page, Text.class).get(0).setText(existing.getPath());
    assertNull(page.getErrorMessage());
    assertEquals(IMessageProvider.WARNING, page.getMessageType());
    assertTrue(page.isPageComplete());

    ImportSyncConfigWizard imp = new ImportSyncConfigWizard();
    imp.init(null, new StructuredSelection(server.modeler().findById("other")));
    dialog(imp);
    page = (WizardPage) imp.getPages()[0];
    file = widgets(page, Text.class).get(0);
    // For import, a missing file is also reported as a warning, but it keeps the page incomplete.
    file.setText(existing.getPath() + ".missing");
    assertEquals(IMessageProvider.WARNING, page.getMessageType());
    assertFalse(page.isPageComplete());
    file.setText(existing.getPath());
    assertTrue(page.isPageComplete());

    // After disconnect, the import page reports the missing project for an empty path instead of
    // the missing file.
    ExamServerRepo.INSTANCE.disconnect();
    file.setText("");
    assertEquals("Please create or open a project for import.", page.getErrorMessage());
    assertFalse(page.isPageComplete());
  }

  /**
   * init comes before dialog so that the pages know the selection when their controls are built.
   */
  private static void open(IWorkbenchWizard wizard, ModelElementTO selected) {
    wizard.init(null, new StructuredSelection(selected));
    dialog(wizard);
  }

  /**
   * WizardDialog.create builds the shell and page controls without opening the dialog, so tests
   * can drive the widgets without a blocking event loop; before this, page controls are null and
   * widgets finds nothing.
   */
  private static void dialog(IWizard wizard) {
    new WizardDialog(TestSupport.shell(), wizard).create();
  }

  /**
   * Returns the first child of the given kind in server order, or null.
   */
  private ModelElementTO child(String parentId, ElementKind kind) throws Exception {
    return server.modeler().getChildren(parentId).stream().filter(c -> c.getType() == kind).findFirst().orElse(null);
  }

  private static String pairs(List<NameValueTO> values) {
    List<String> result = new ArrayList<>();
    values.forEach(v -> result.add(v.getName() + "=" + v.getValue()));
    return result.toString();
  }

  /**
   * Depth-first from the page's top control, so the result lists widgets in creation order, which
   * the index picks rely on; a page without controls yields an empty list.
   */
  private static <T extends Control> List<T> widgets(IWizardPage page, Class<T> type) {
    List<T> result = new ArrayList<>();
    collect(page.getControl(), type, result);
    return result;
  }

  private static <T extends Control> void collect(Control c, Class<T> type, List<T> result) {
    if (type.isInstance(c)) {
      result.add(type.cast(c));
    }
    if (c instanceof Composite) {
      for (Control child : ((Composite) c).getChildren()) {
        collect(child, type, result);
      }
    }
  }
}
