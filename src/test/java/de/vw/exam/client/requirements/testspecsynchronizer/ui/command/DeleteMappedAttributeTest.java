/*
 * Runs DeleteMappedAttribute on rows of a MappingFixture editor, with the row itself as the
 * event's selection and every dialog answered by the given button index. The test shows that
 * button 1 keeps the assignment and button 0 removes it and dirties the editor. It also shows that
 * a permanent mapping is refused with a message and kept.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.AttributeMappingEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.MappingFixture;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class DeleteMappedAttributeTest {

  /** Removal asks first ("No" keeps the assignment, "Yes" removes it); refused for a permanent mapping. */
  @Test
  public void removesAfterConfirmationUnlessPermanent() throws Exception {
    AttributeMappingEditor editor = MappingFixture.open();
    RQMappedAttributeTO voltage = MappingFixture.row(editor, "Voltage");
    // Button index 1 answers the confirmation with No; the returned list holds the single question
    // that was shown.
    List<String> asked = delete(editor, voltage, 1);
    assertEquals(1, asked.size());
    assertTrue(asked.get(0), asked.get(0).startsWith("Remove Parameter Assignment: Do you really want"));
    assertNotNull(voltage.getAttribute());
    // Index 0 answers Yes, so this time the attribute is cleared.
    delete(editor, voltage, 0);
    assertNull(voltage.getAttribute());
    assertTrue(editor.isDirty());

    RQMappedAttributeTO state = MappingFixture.row(editor, "State");
    // For a permanent row the first message is a refusal rather than a question, and pressing
    // index 0 changes nothing.
    List<String> refused = delete(editor, state, 0);
    assertTrue(refused.toString(), refused.get(0).contains("because its assignment is permanent"));
    assertEquals("State", state.getAttribute().getNameInTool());
  }

  /**
   * Every dialog opened while the command runs is answered with this button index, and the
   * returned list holds their messages.
   */
  private static List<String> delete(AttributeMappingEditor editor, RQMappedAttributeTO row, int button) {
    return MappingFixture.dialogs(button, () -> {
      try {
        new DeleteMappedAttribute().execute(TestSupport.event(null, new StructuredSelection(row), editor));
      } catch (ExecutionException e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
