// Stand-in for the model server's MandatoryMappedAttribute: the fixed attributes every mapping must keep.
package de.vw.exam.shared.ws1.basetypes.devel;

import java.util.EnumSet;
import java.util.Set;

import de.vw.exam.shared.ws1.basetypes.TestCaseField;

/** The fixed attributes every attribute mapping must keep (name, sync id, state). */
public final class MandatoryMappedAttribute {

  private static final Set<TestCaseField> MANDATORY = EnumSet.of(TestCaseField.NAME, TestCaseField.SYNC_ID, TestCaseField.STATE);

  private MandatoryMappedAttribute() {
  }

  public static boolean contains(TestCaseField field) {
    return field != null && MANDATORY.contains(field);
  }
}
