/*
 * Opens the attribute mapping editor through MappingFixture on configuration "cfg". It checks the
 * rows and tool names shown, edits one checkbox, saves, and reloads the mapping from the server. A
 * second test opens the editor on an input that names no element.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.junit.Test;

public class AttributeMappingEditorTest {

  /** The editor shows the server's fixed and dynamic attributes; a checkbox edit makes it dirty; save stores it. */
  @Test
  public void showsMappingAndSavesChange() throws Exception {
    AttributeMappingEditor editor = MappingFixture.open();
    TableItem[] items = editor.tableViewer.getTable().getItems();
    assertEquals(List.of("Description", "Name", "Priority", "State", "SyncId", "Speed", "Voltage", "Category", "Component"),
      Arrays.stream(items).map(i -> i.getText(0)).collect(Collectors.toList()));
    // Column 2 holds the tool name of assigned attributes. It is empty for the unassigned
    // Description, Speed, Category and Component.
    assertEquals(List.of("", "Name", "Priority", "State", "SyncId", "", "Voltage", "", ""),
      Arrays.stream(items).map(i -> i.getText(2)).collect(Collectors.toList()));

    // The fixture maps Priority with critical true. Editing column 4 toggles that flag, as shown
    // by critical being false after saving.
    editor.tableViewer.editElement(MappingFixture.row(editor, "Priority"), 4);
    assertTrue(editor.isDirty());
    editor.doSave(null);
    assertFalse(editor.isDirty());
    // Reloads the mapping through the server connection the repo currently holds, so the value
    // checked is the one saved.
    RQMappedAttributeTO stored = ExamServerRepo.INSTANCE.srv().requirements().tssLoadAttributeMapping("cfg").getAttributes()
      .stream().filter(a -> a.getName().equals("Priority")).findFirst().orElseThrow();
    assertFalse(stored.getAttribute().isCritical());
    // visibleExam stays true, so the edit changed only the critical flag.
    assertTrue(stored.getAttribute().isVisibleExam());
  }

  /** An input that is not an element id opens the editor without a model: an empty table. */
  @Test
  public void opensWithoutModel() throws Exception {
    // A stubbed input names no element id, so the editor has no model to load.
    AttributeMappingEditor editor = new AttributeMappingEditor();
    editor.init(TestSupport.stub(IEditorSite.class), TestSupport.stub(IEditorInput.class));
    // The editor's part control is created inside the display's data binding realm, as
    // MappingFixture.open does.
    Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> editor.createPartControl(TestSupport.shell()));
    assertEquals(0, editor.tableViewer.getTable().getItemCount());
  }
}
