// Stand-in for the model server's transfer object RQMappedAttributeTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

/** EMF implementation of {@link RQMappedAttributeTO}. */
public abstract class RQMappedAttributeTOImpl extends BaseTOImpl implements RQMappedAttributeTO {

  @Override public String getName() { return value("name"); }
  @Override public void setName(String name) { set("name", name); }

  @Override public RQAttributeTO getAttribute() { return value("attribute"); }
  @Override public void setAttribute(RQAttributeTO attribute) { set("attribute", attribute); }

  @Override public RQAttributeTO getInheritedAttribute() { return value("inheritedAttribute"); }
  @Override public void setInheritedAttribute(RQAttributeTO inheritedAttribute) { set("inheritedAttribute", inheritedAttribute); }
}
