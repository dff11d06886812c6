// Stand-in for the model server's transfer object RQSyncAttributeTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;

/** EMF implementation of {@link RQSyncAttributeTO}. */
public class RQSyncAttributeTOImpl extends BaseTOImpl implements RQSyncAttributeTO {

  @Override public String getName() { return value("name"); }
  @Override public void setName(String name) { set("name", name); }

  @Override public String getValue() { return value("value"); }
  @Override public void setValue(String value) { set("value", value); }
}
