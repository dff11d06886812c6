// Stand-in for the model server's transfer object CreateTestSpecToolTO: its EMF implementation.
package de.vw.exam.shared.ws1.create.impl;

import de.vw.exam.shared.ws1.create.CreateTestSpecToolTO;

/** EMF implementation of {@link CreateTestSpecToolTO}. */
public class CreateTestSpecToolTOImpl extends CreateElementTOImpl implements CreateTestSpecToolTO {

  @Override public String getAdapter() { return value("adapter"); }
  @Override public void setAdapter(String adapter) { set("adapter", adapter); }

  @Override public String getUrl() { return value("url"); }
  @Override public void setUrl(String url) { set("url", url); }

  @Override public String getOptions() { return value("options"); }
  @Override public void setOptions(String options) { set("options", options); }
}
