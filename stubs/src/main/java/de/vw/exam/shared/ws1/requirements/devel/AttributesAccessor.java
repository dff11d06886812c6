// Stand-in for the model server's AttributesAccessor: reads mapped attributes and test case values.
package de.vw.exam.shared.ws1.requirements.devel;

import java.util.Objects;

import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;

/** Reads mapped attributes and test case values. */
public final class AttributesAccessor {

  private AttributesAccessor() {
  }

  /** The mapped attribute's own tool attribute, else the inherited one (null if neither). */
  public static RQAttributeTO getAttributeTO(RQMappedAttributeTO mapped) {
    return mapped.getAttribute() != null ? mapped.getAttribute() : mapped.getInheritedAttribute();
  }

  /** The value of testCase named like the mapped attribute; null for a null test case or no such value. */
  public static RQSyncAttributeTO getAttribute(RQExamTestCaseTO testCase, RQMappedAttributeTO mapped) {
    if (testCase == null || mapped == null) {
      return null;
    }
    String name = mapped.getName();
    return testCase.getAttributes().stream().filter(a -> Objects.equals(a.getName(), name)).findFirst().orElse(null);
  }

  /** The test case's state; null for a null test case. */
  public static TestCaseState getTestCaseState(RQExamTestCaseTO testCase) {
    return testCase == null ? null : testCase.getTestCaseState();
  }
}
