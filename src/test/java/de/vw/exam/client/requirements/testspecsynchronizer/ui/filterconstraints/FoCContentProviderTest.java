/*
 * Builds a tool file with a nested Project/Variant constraint tree, a Level/Stage filter tree and
 * three test specifications, then drives ConstraintContentProvider and FilterContentProvider
 * against the synchronizer for that tool. The constraint side is checked first: default values
 * pick the current selections, children are created as they are asked for, and the resulting scope
 * list becomes the filter provider's new input. The filter side then shows which Level values are
 * offered under that scope and that the Stage child appears only once Level has a selection.
 * FoCUtil conversions are checked on both sides.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.volkswagenag.tss.ws2.tns.Scope;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.TestSupport;
import de.vw.exam.client.rpc.api.ExamServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FoCContentProviderTest {

  /** Constraint / filter roots and children from the tool, defaults, completeness, scopes, FoCUtil. */
  @Test
  public void constraintsAndFiltersFromTool() throws Exception {
    // TS-1 and TS-2 carry Alpha/A2 with levels System and Unit, while TS-3 carries Beta/B/Vehicle;
    // Variant value A1 and Stage HIL appear in no specification.
    ExamServer server = TestSupport.connectSynced(TestSupport.toolFile(
      "<constraint name=\"Project\"><value value=\"Alpha\" internal=\"P-1\"><constraint name=\"Variant\">"
        + "<value value=\"A1\"/><value value=\"A2\"/></constraint></value>"
        + "<value value=\"Beta\" internal=\"P-2\"/></constraint>"
        + "<filter name=\"Level\"><value value=\"System\"><filter name=\"Stage\"><value value=\"HIL\"/></filter></value>"
        + "<value value=\"Unit\"/><value value=\"Vehicle\"/></filter><structure id=\"S-1\" name=\"S\">"
        + spec("TS-1", "Alpha", "A2", "System") + spec("TS-2", "Alpha", "A2", "Unit") + spec("TS-3", "Beta", "B", "Vehicle")
        + "</structure>"), "XTO_EXAM", "");
    Synchronizer sync = SynchronizerRepo.INSTANCE.getOrCreate(server.requirements().tssGetTool("tool"));

    ConstraintContentProvider constraints = new ConstraintContentProvider();
    constraints.setSynchronizer(sync);
    // The Project default is written as value and internal joined by a bar, "Alpha|P-1"; Variant
    // has no internal value and is plain "A2".
    constraints.setDefaultValues(Map.of("Project", "Alpha|P-1", "Variant", "A2"));
    constraints.inputChanged(null, null, sync);
    Object[] roots = constraints.getElements(sync);
    assertEquals(1, roots.length);
    // A second getElements call must yield equal roots in the same order.
    assertEquals(List.of(roots), List.of(constraints.getElements(sync)));
    FilterOrConstr project = (FilterOrConstr) roots[0];
    assertEquals("Alpha", project.getCurSelection().getValue());
    // isAllSet is still false because the Variant child has not been built yet; it turns true only
    // after getChildren and hasChildren have reached the Variant level.
    assertFalse(project.isAllSet());
    FilterOrConstr variant = (FilterOrConstr) constraints.getChildren(project)[0];
    assertEquals("A2", variant.getCurSelection().getValue());
    assertFalse(constraints.hasChildren(variant));
    assertTrue(project.isAllSet());
    // createScope gives one entry per level as name=value/internal; Variant has no internal value,
    // so it prints null.
    assertEquals("[Project=Alpha/P-1, Variant=A2/null]", scopes(project.createScope()));
    assertEquals("Alpha|P-1", FoCUtil.convertToNameTO(project).getValue());
    assertEquals("A2", FoCUtil.convertToNameTO(variant).getValue());

    FilterContentProvider filters = new FilterContentProvider();
    filters.setSynchronizer(sync);
    filters.inputChanged(null, null, sync);
    // With the synchronizer itself as input, the filter provider yields no roots; the Scope array
    // made from the constraints is passed as input next.
    assertEquals(0, filters.getElements(sync).length);
    Scope[] scope = project.createScope().toArray(new Scope[0]);
    filters.inputChanged(null, null, scope);
    FilterOrConstr level = (FilterOrConstr) filters.getElements(scope)[0];
    // Level declares System, Unit and Vehicle, but only two values are offered under the Alpha/A2
    // scope; TS-1 and TS-2, the specifications with that scope, use System and Unit.
    assertEquals(2, level.getValues().size());
    assertNull(level.getCurSelection());
    // Stage hangs under the System value, so Level has no children until one of its values is
    // picked.
    assertEquals(0, filters.getChildren(level).length);
    assertFalse(level.isAllSet());
    // Index 0 is expected to be System, because the Stage child with its single value HIL follows.
    level.setCurSelection(level.getValues().get(0));
    FilterOrConstr stage = (FilterOrConstr) filters.getChildren(level)[0];
    assertEquals("HIL", stage.getCurSelection().getValue());
    // Stage is walked too before isAllSet on level turns true, in the same way as the hasChildren
    // call on variant above.
    filters.getChildren(stage);
    assertTrue(level.isAllSet());
    assertEquals(List.of(level), filters.getRootFoCs());
    assertEquals("System", FoCUtil.convertToNameTO(level).getValue());
  }

  /**
   * Builds one testSpecification element with Project, Variant and Level scopes; the id doubles as
   * the name.
   */
  private static String spec(String id, String project, String variant, String level) {
    return "<testSpecification id=\"" + id + "\" name=\"" + id + "\"><scope name=\"Project\" value=\"" + project + "\"/>"
      + "<scope name=\"Variant\" value=\"" + variant + "\"/><scope name=\"Level\" value=\"" + level + "\"/>"
      + "</testSpecification>";
  }

  /**
   * Renders scopes as name=value/internal in list order, for example [Project=Alpha/P-1,
   * Variant=A2/null].
   */
  private static String scopes(List<Scope> scopes) {
    List<String> result = new ArrayList<>();
    scopes.forEach(s -> result.add(s.getName() + "=" + s.getValue() + "/" + s.getInternal()));
    return result.toString();
  }
}
