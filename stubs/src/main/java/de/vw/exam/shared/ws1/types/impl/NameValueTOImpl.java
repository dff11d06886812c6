// Stand-in for the model server's transfer object NameValueTO: its EMF implementation.
package de.vw.exam.shared.ws1.types.impl;

import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;
import de.vw.exam.shared.ws1.types.NameValueTO;

/** EMF implementation of {@link NameValueTO}. */
public class NameValueTOImpl extends BaseTOImpl implements NameValueTO {

  @Override public String getName() { return value("name"); }
  @Override public void setName(String name) { set("name", name); }

  @Override public String getValue() { return value("value"); }
  @Override public void setValue(String value) { set("value", value); }
}
