// Stand-in for the model server's transfer object PackageDetailsPropertiesTO.
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.ecore.EObject;

/** The properties of a package; syncContext is null without a context. */
public interface PackageDetailsPropertiesTO extends EObject {

  String getElementId();
  void setElementId(String elementId);

  PackageDetailsSyncContextTO getSyncContext();
  void setSyncContext(PackageDetailsSyncContextTO syncContext);
}
