// Stand-in for the model server's transfer object TestSpecToolDetailsPropertiesTO: its EMF implementation.
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.properties.TestSpecToolDetailsPropertiesTO;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;

/** EMF implementation of {@link TestSpecToolDetailsPropertiesTO}. */
public class TestSpecToolDetailsPropertiesTOImpl extends BaseTOImpl implements TestSpecToolDetailsPropertiesTO {

  @Override public String getElementId() { return value("elementId"); }
  @Override public void setElementId(String elementId) { set("elementId", elementId); }

  @Override public String getAdapter() { return value("adapter"); }
  @Override public void setAdapter(String adapter) { set("adapter", adapter); }

  @Override public String getUrl() { return value("url"); }
  @Override public void setUrl(String url) { set("url", url); }

  @Override public String getOptions() { return value("options"); }
  @Override public void setOptions(String options) { set("options", options); }
}
