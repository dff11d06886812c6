// Stand-in for the model server's transfer object CreateElementTO: its EMF implementation.
package de.vw.exam.shared.ws1.create.impl;

import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;

/** EMF implementation of {@link CreateElementTO}. */
public abstract class CreateElementTOImpl extends BaseTOImpl implements CreateElementTO {

  @Override public String getName() { return value("name"); }
  @Override public void setName(String name) { set("name", name); }

  @Override public String getParentId() { return value("parentId"); }
  @Override public void setParentId(String parentId) { set("parentId", parentId); }
}
