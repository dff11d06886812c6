// Stand-in for the model server's transfer object RQAttributeMappingCTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import org.eclipse.emf.common.util.EList;

import de.vw.exam.shared.ws1.requirements.RQAttributeMappingCTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;

/** EMF implementation of {@link RQAttributeMappingCTO}. */
public class RQAttributeMappingCTOImpl extends BaseTOImpl implements RQAttributeMappingCTO {

  @Override public String getId() { return value("id"); }
  @Override public void setId(String id) { set("id", id); }

  @Override public EList<RQMappedAttributeTO> getAttributes() { return value("attributes"); }

  @Override public RQTestSpecToolTO getTool() { return value("tool"); }
  @Override public void setTool(RQTestSpecToolTO tool) { set("tool", tool); }
}
