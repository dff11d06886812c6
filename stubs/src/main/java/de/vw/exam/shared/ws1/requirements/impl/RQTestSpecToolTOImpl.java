// Stand-in for the model server's transfer object RQTestSpecToolTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.types.NameTO;

/** EMF implementation of {@link RQTestSpecToolTO}. */
public class RQTestSpecToolTOImpl extends BaseTOImpl implements RQTestSpecToolTO {

  @Override public String getId() { return value("id"); }
  @Override public void setId(String id) { set("id", id); }

  @Override public NameTO getName() { return value("name"); }
  @Override public void setName(NameTO name) { set("name", name); }

  @Override public String getAdapter() { return value("adapter"); }
  @Override public void setAdapter(String adapter) { set("adapter", adapter); }

  @Override public String getUrl() { return value("url"); }
  @Override public void setUrl(String url) { set("url", url); }

  @Override public String getOptions() { return value("options"); }
  @Override public void setOptions(String options) { set("options", options); }
}
