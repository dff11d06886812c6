// Stand-in for the model server's transfer object RQFixedAttributeTO.
package de.vw.exam.shared.ws1.requirements;

import de.vw.exam.shared.ws1.basetypes.TestCaseField;

/** A mapped fixed test case attribute; its name is the field's literal. */
public interface RQFixedAttributeTO extends RQMappedAttributeTO {

  TestCaseField getField();
  void setField(TestCaseField field);
}
