// Stand-in for the model server's transfer object RQFixedAttributeTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import de.vw.exam.shared.ws1.basetypes.TestCaseField;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;

/** EMF implementation of {@link RQFixedAttributeTO}. */
public class RQFixedAttributeTOImpl extends RQMappedAttributeTOImpl implements RQFixedAttributeTO {

  @Override public TestCaseField getField() { return value("field"); }
  @Override public void setField(TestCaseField field) { set("field", field); }

  /** The field's literal; the stored name without a field. */
  @Override
  public String getName() {
    TestCaseField field = getField();
    return field == null ? super.getName() : field.getLiteral();
  }
}
