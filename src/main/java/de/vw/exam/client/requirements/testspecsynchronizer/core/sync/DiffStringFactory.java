package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

/**
 * Renders a test case as the text the Difference Detail view compares line by line.
 */
public class DiffStringFactory {

  private final RQContextTO ctx;

  public DiffStringFactory(RQContextTO ctx) {
    this.ctx = ctx;
  }

  /** @return name, sync id, state and path, then "name: value" of each non-mandatory mapped attribute of the context */
  public String createString(RQExamTestCaseTO testCase) {
    StringBuilder sb = new StringBuilder();
    line(sb, "Name", testCase.getName());
    line(sb, "Sync ID", testCase.getSyncId());
    line(sb, "State", testCase.getTestCaseState() == null ? "" : EnumPresentationUtil.getEnglishText(testCase.getTestCaseState()));
    line(sb, "Path", testCase.getPackagePath());
    // Mandatory attributes are left out. The context's attribute order fixes the line order, so
    // both sides line up only when rendered with the same context.
    for (RQMappedAttributeTO mapped : ctx.getAttributes()) {
      if (!AttributeUtil.isMandatoryAttribute(mapped.getName())) {
        line(sb, mapped.getName(), AttributeUtil.valueOf(testCase, mapped));
      }
    }
    return sb.toString();
  }

  private static void line(StringBuilder sb, String name, String value) {
    // Null prints as empty, so a missing value and an empty value give the same line.
    sb.append(name).append(": ").append(StringUtil.nonNull(value)).append('\n');
  }
}
