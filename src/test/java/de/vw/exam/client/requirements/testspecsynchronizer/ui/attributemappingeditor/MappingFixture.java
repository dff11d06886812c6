package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorSite;

/**
 * The attribute mapping editor opened as the workbench would, on configuration "cfg": fixed Name, SyncId, State and
 * Priority assigned, placeholder Voltage assigned, placeholder Speed and tag definitions Category (ENUM) and
 * Component (STRING) unassigned; the tool has attributes Description, Priority, Effort and parameters Voltage, Signal.
 * The workbench's data binding realm is the display's.
 */
public final class MappingFixture {

  private MappingFixture() {
  }

  public static AttributeMappingEditor open() throws Exception {
    // Effort and Signal exist in the tool but are never mapped.
    String url = TestSupport.toolFile("<attribute name=\"Description\" type=\"STRING\"/><attribute name=\"Priority\" type=\"ENUM\"/>"
      + "<attribute name=\"Effort\" type=\"FLOAT\"/><parameter name=\"Voltage\" type=\"FLOAT\"/><parameter name=\"Signal\" type=\"STRING\"/>");
    // connect also closes synchronizers left open, so the editor starts from this seed alone.
    ExamServer srv = TestSupport.connect("<PACKAGE id=\"lib\" name=\"Library\">"
      + "<PLACEHOLDER id=\"ph1\" name=\"Voltage\"/><PLACEHOLDER id=\"ph2\" name=\"Speed\"/>"
      + "<TAG_DEFINITION id=\"tagEnum\" name=\"Category\" tagDefType=\"ENUM\"/>"
      + "<TAG_DEFINITION id=\"tagStr\" name=\"Component\" tagDefType=\"STRING\"/>"
      + "<TEST_SPEC_TOOL id=\"tool\" name=\"Tool\" adapter=\"TSS-WS2\" url=\"" + url + "\" options=\"\"/>"
      + "<SYNCHRONIZATION_CONFIGURATION id=\"cfg\" name=\"Config\" tool=\"tool\" generator=\"EASY\">"
      + attribute("field=\"NAME\"", "Name", "STRING") + attribute("field=\"SYNC_ID\"", "SyncId", "STRING")
      + attribute("field=\"STATE\"", "State", "ENUM") + attribute("field=\"PRIORITY\"", "Priority", "ENUM")
      + attribute("element=\"ph1\"", "Voltage", "FLOAT") + "</SYNCHRONIZATION_CONFIGURATION></PACKAGE>");
    AttributeMappingEditor editor = new AttributeMappingEditor();
    // The input wraps element "cfg", so the editor loads that configuration.
    editor.init(site(), new ExamElementEditorInput(srv.modeler().findById("cfg")));
    Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> editor.createPartControl(TestSupport.shell()));
    return editor;
  }

  private static String attribute(String key, String nameInTool, String type) {
    // Every mapped attribute starts visible on both sides and critical, so one flipped flag stands
    // out after a save.
    return "<attribute " + key + " nameInTool=\"" + nameInTool + "\" type=\"" + type
      + "\" visibleExam=\"true\" visibleTool=\"true\" critical=\"true\"/>";
  }

  /** The row the editor's table shows for the mapped attribute of that name. */
  public static RQMappedAttributeTO row(AttributeMappingEditor editor, String name) {
    // The row data is the mapped attribute; orElseThrow fails the test when no row has that name.
    return Arrays.stream(editor.tableViewer.getTable().getItems()).map(i -> (RQMappedAttributeTO) i.getData())
      .filter(a -> name.equals(a.getName())).findFirst().orElseThrow();
  }

  /** Selects the row in the editor (through its site's selection provider, as the workbench does). */
  public static void select(AttributeMappingEditor editor, Object row) {
    // This goes through the provider that site() kept.
    editor.getSite().getSelectionProvider().setSelection(new StructuredSelection(row));
  }

  /** Runs the action, answering its dialogs (modal or not) with the button, and gives their texts. */
  public static List<String> dialogs(int button, Runnable action) {
    return TestSupport.answerDialogs(button, () -> {
      // Non-modal dialogs return from open at once, so the wait keeps the poll answering until no
      // dialog is visible or 10 s pass.
      action.run();
      TestSupport.waitFor(() -> Arrays.stream(Display.getDefault().getShells())
        .noneMatch(s -> s.isVisible() && s.getData() instanceof Dialog));
    });
  }

  /** An editor site that keeps the selection provider the editor sets (the stub forgets it). */
  private static IEditorSite site() {
    // The stub answers every call that is not handled here.
    IEditorSite stub = TestSupport.stub(IEditorSite.class);
    ISelectionProvider[] provider = new ISelectionProvider[1];
    return (IEditorSite) Proxy.newProxyInstance(MappingFixture.class.getClassLoader(), new Class<?>[] { IEditorSite.class },
      (p, m, a) -> {
        // The provider is kept; the stub alone would return a new stub on each get.
        if (m.getName().equals("setSelectionProvider")) {
          provider[0] = (ISelectionProvider) a[0];
          return null;
        }
        // All other calls go to the stub.
        return m.getName().equals("getSelectionProvider") ? provider[0] : m.invoke(stub, a);
      });
  }
}
