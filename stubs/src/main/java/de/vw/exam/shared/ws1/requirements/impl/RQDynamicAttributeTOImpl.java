// Stand-in for the model server's transfer object RQDynamicAttributeTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;

/** EMF implementation of {@link RQDynamicAttributeTO}. */
public class RQDynamicAttributeTOImpl extends RQMappedAttributeTOImpl implements RQDynamicAttributeTO {

  @Override public ModelElementTO getElement() { return value("element"); }
  @Override public void setElement(ModelElementTO element) { set("element", element); }

  /** The element's display text; the stored name without an element name. */
  @Override
  public String getName() {
    ModelElementTO element = getElement();
    return element == null || element.getName() == null ? super.getName() : element.getName().getDisplayText();
  }
}
