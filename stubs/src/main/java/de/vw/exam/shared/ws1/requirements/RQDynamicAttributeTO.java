// Stand-in for the model server's transfer object RQDynamicAttributeTO.
package de.vw.exam.shared.ws1.requirements;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** A mapped model element (placeholder, tag definition); its name is the element's display text. */
public interface RQDynamicAttributeTO extends RQMappedAttributeTO {

  ModelElementTO getElement();
  void setElement(ModelElementTO element);
}
