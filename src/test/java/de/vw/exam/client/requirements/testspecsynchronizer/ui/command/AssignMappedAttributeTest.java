/*
 * Drives the AssignMappedAttribute command against an editor opened by MappingFixture. A row is
 * selected in the editor, a parameter object is taken from TestToolParamContentProvider, and the
 * command runs with that parameter as the event's selection. Every dialog the command opens is
 * answered with OK through MappingFixture.dialogs, and the messages it returns are treated as
 * refusals, so an empty list means the assignment went through. The tests cover the parameter
 * list, a successful assignment that sets the type and dirties the editor, and four refusals that
 * leave rows and the dirty flag unchanged.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.AttributeMappingEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.MappingFixture;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.TestToolParamContentProvider;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor.TestToolParameter;
import de.vw.exam.shared.ws1.basetypes.TSSAttributeType;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class AssignMappedAttributeTest {

  /** The Test Tool Parameter view lists the tool's attributes, then its parameters. */
  @Test
  public void viewListsToolAttributesAndParameters() throws Exception {
    // Each row is rendered as its name plus its isAttribute flag, so the expected list also fixes
    // the order: the three attributes come before the two parameters.
    Object[] rows = parameters(MappingFixture.open());
    assertEquals(List.of("Description true", "Priority true", "Effort true", "Voltage false", "Signal false"),
      Arrays.stream(rows).map(r -> ((TestToolParameter) r).getName() + " " + ((TestToolParameter) r).isAttribute())
        .collect(Collectors.toList()));
  }

  /** A tool parameter selected in the view is assigned to the attribute selected in the editor. */
  @Test
  public void assignsParameter() throws Exception {
    AttributeMappingEditor editor = MappingFixture.open();
    RQMappedAttributeTO speed = MappingFixture.row(editor, "Speed");
    // No message means success; Signal becomes the name in the tool and sets the STRING type.
    assertEquals(List.of(), assign(editor, speed, "Signal"));
    assertEquals("Signal", speed.getAttribute().getNameInTool());
    assertEquals(TSSAttributeType.STRING, speed.getAttribute().getType());
    assertTrue(editor.isDirty());
    // Assigning another parameter to the same row replaces the type as well, here FLOAT for
    // Voltage.
    assertEquals(List.of(), assign(editor, speed, "Voltage"));
    assertEquals(TSSAttributeType.FLOAT, speed.getAttribute().getType());
  }

  /** Refusals: permanent mapping, parameter to a non-placeholder, already assigned, type mismatch. */
  @Test
  public void refusals() throws Exception {
    AttributeMappingEditor editor = MappingFixture.open();
    RQMappedAttributeTO name = MappingFixture.row(editor, "Name");
    RQMappedAttributeTO component = MappingFixture.row(editor, "Component");
    RQMappedAttributeTO category = MappingFixture.row(editor, "Category");
    // Each attempt returns its own messages, so appending them in call order lets indexes 0 to 3
    // be matched to the four attempts.
    List<String> seen = new ArrayList<>(assign(editor, name, "Description"));
    seen.addAll(assign(editor, component, "Signal"));
    seen.addAll(assign(editor, component, "Priority"));
    seen.addAll(assign(editor, category, "Effort"));
    // Exactly one message per attempt, which also shows that no attempt produced a second dialog.
    assertEquals(4, seen.size());
    assertTrue(seen.get(0), seen.get(0).contains("its assignment is permanent"));
    assertTrue(seen.get(1), seen.get(1).contains("can only be assigned to EXAM Placeholder"));
    assertTrue(seen.get(2), seen.get(2).contains("already assigned to 'Priority'"));
    assertTrue(seen.get(3), seen.get(3).contains("type mismatch"));
    // After the refusals Name keeps its earlier tool name, Component and Category stay unassigned,
    // and the editor is still clean of changes.
    assertEquals("Name", name.getAttribute().getNameInTool());
    assertNull(component.getAttribute());
    assertNull(category.getAttribute());
    assertFalse(editor.isDirty());
  }

  private static Object[] parameters(AttributeMappingEditor editor) {
    TestToolParamContentProvider provider = new TestToolParamContentProvider();
    // The provider is first given the editor's tool as input, and getElements is then asked for
    // the same object.
    provider.inputChanged(null, null, editor.getTestSpecTool());
    return provider.getElements(editor.getTestSpecTool());
  }

  /** Runs the command with row selected in the editor and the named tool parameter in the view; gives the warnings. */
  private static List<String> assign(AttributeMappingEditor editor, RQMappedAttributeTO row, String parameter) {
    // The target row comes from the editor's selection, while the event's selection carries only
    // the parameter.
    MappingFixture.select(editor, row);
    Object param = Arrays.stream(parameters(editor)).filter(p -> ((TestToolParameter) p).getName().equals(parameter))
      .findFirst().orElseThrow();
    return MappingFixture.dialogs(TestSupport.OK, () -> {
      try {
        new AssignMappedAttribute().execute(TestSupport.event(null, new StructuredSelection(param), editor));
      } catch (ExecutionException e) {
        // The checked exception is wrapped so that it can leave the Runnable the fixture takes.
        throw new IllegalStateException(e);
      }
    });
  }
}
