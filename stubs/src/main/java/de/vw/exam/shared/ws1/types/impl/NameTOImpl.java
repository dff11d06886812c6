// Stand-in for the model server's transfer object NameTO: its EMF implementation.
package de.vw.exam.shared.ws1.types.impl;

import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;
import de.vw.exam.shared.ws1.types.NameTO;

/** EMF implementation of {@link NameTO}. */
public abstract class NameTOImpl extends BaseTOImpl implements NameTO {

  @Override public String getDisplayText() { return value("displayText"); }
  @Override public void setDisplayText(String displayText) { set("displayText", displayText); }
}
