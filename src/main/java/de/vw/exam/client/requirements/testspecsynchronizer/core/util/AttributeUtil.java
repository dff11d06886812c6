package de.vw.exam.client.requirements.testspecsynchronizer.core.util;

import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.basetypes.devel.MandatoryMappedAttribute;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the mapped attributes of a synchronization context and the attribute values of test cases.
 */
public final class AttributeUtil {

  private AttributeUtil() {
  }

  /** @return <code>true</code> if the name is the literal of a mandatory fixed attribute (name, sync id, state) */
  public static boolean isMandatoryAttribute(String attributeName) {
    // True only if the field is mandatory and its literal equals the name exactly.
    for (TestCaseField field : TestCaseField.values()) {
      if (MandatoryMappedAttribute.contains(field) && field.getLiteral().equals(attributeName)) {
        return true;
      }
    }
    return false;
  }

  /** @return the value as text, "" for a <code>null</code> attribute or value */
  public static String stringValueOf(RQSyncAttributeTO attr) {
    // Never null, so callers can compare values with equals.
    return attr == null ? "" : StringUtil.nonNull(attr.getValue());
  }

  /**
   * @return the value of a mapped attribute of the test case as text ("" if none): name, sync id or state literal
   *         for the mandatory attributes, else the attribute value of that name
   */
  public static String valueOf(RQExamTestCaseTO testCase, RQMappedAttributeTO mapped) {
    if (testCase == null) {
      return "";
    }
    // Mandatory fields come from the test case's own properties, not from its attribute list.
    String name = mapped.getName();
    if (TestCaseField.NAME.getLiteral().equals(name)) {
      return StringUtil.nonNull(testCase.getName());
    } else if (TestCaseField.SYNC_ID.getLiteral().equals(name)) {
      return StringUtil.nonNull(testCase.getSyncId());
    } else if (TestCaseField.STATE.getLiteral().equals(name)) {
      return testCase.getTestCaseState() == null ? "" : testCase.getTestCaseState().getLiteral();
    }
    return stringValueOf(AttributesAccessor.getAttribute(testCase, mapped));
  }

  /** @return the non-mandatory mapped attributes of the context that are assigned to a tool attribute */
  public static List<RQMappedAttributeTO> getSyncedAttributes(RQContextTO ctx) {
    List<RQMappedAttributeTO> result = new ArrayList<>();
    for (RQMappedAttributeTO mapped : ctx.getAttributes()) {
      // Excluded are the mandatory attributes and mapped attributes with no tool attribute.
      if (!isMandatoryAttribute(mapped.getName()) && AttributesAccessor.getAttributeTO(mapped) != null) {
        result.add(mapped);
      }
    }
    return result;
  }

  /**
   * A BiDi attribute is visible only on the slave side of the context's direction: the slave owns its values, they
   * are copied from the slave to the master.
   */
  public static boolean isBiDiAttribute(RQMappedAttributeTO mapped, RQContextTO ctx) {
    RQAttributeTO attr = AttributesAccessor.getAttributeTO(mapped);
    if (attr == null) {
      return false;
    }
    // With EXAM_TO_X the tool is slave, so BiDi means visible only in the tool. Any other
    // direction means visible only on the exam side. An attribute visible on both sides, or on
    // neither, is never BiDi.
    return Synchronization.EXAM_TO_X.equals(ctx.getDirection())
      ? attr.isVisibleTool() && !attr.isVisibleExam() : attr.isVisibleExam() && !attr.isVisibleTool();
  }
}
