// Stand-in for the model server's transfer object PackageDetailsPropertiesTO: its EMF implementation.
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.properties.PackageDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.requirements.impl.BaseTOImpl;

/** EMF implementation of {@link PackageDetailsPropertiesTO}. */
public class PackageDetailsPropertiesTOImpl extends BaseTOImpl implements PackageDetailsPropertiesTO {

  @Override public String getElementId() { return value("elementId"); }
  @Override public void setElementId(String elementId) { set("elementId", elementId); }

  @Override public PackageDetailsSyncContextTO getSyncContext() { return value("syncContext"); }
  @Override public void setSyncContext(PackageDetailsSyncContextTO syncContext) { set("syncContext", syncContext); }
}
