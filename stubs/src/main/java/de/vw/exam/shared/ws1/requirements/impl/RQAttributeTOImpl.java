// Stand-in for the model server's transfer object RQAttributeTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import de.vw.exam.shared.ws1.basetypes.TSSAttributeType;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;

/** EMF implementation of {@link RQAttributeTO}. */
public class RQAttributeTOImpl extends BaseTOImpl implements RQAttributeTO {

  @Override public boolean isVisibleExam() { return is("visibleExam"); }
  @Override public void setVisibleExam(boolean visibleExam) { set("visibleExam", visibleExam); }

  @Override public boolean isVisibleTool() { return is("visibleTool"); }
  @Override public void setVisibleTool(boolean visibleTool) { set("visibleTool", visibleTool); }

  @Override public boolean isCritical() { return is("critical"); }
  @Override public void setCritical(boolean critical) { set("critical", critical); }

  @Override public String getNameInTool() { return value("nameInTool"); }
  @Override public void setNameInTool(String nameInTool) { set("nameInTool", nameInTool); }

  @Override public TSSAttributeType getType() { return value("type"); }
  @Override public void setType(TSSAttributeType type) { set("type", type); }
}
