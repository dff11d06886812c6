// Stand-in for the model server's transfer object TestSpecToolDetailsPropertiesTO.
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.ecore.EObject;

/** The properties of a test spec tool; adapter is the synchronizer type name. */
public interface TestSpecToolDetailsPropertiesTO extends EObject {

  String getElementId();
  void setElementId(String elementId);

  String getAdapter();
  void setAdapter(String adapter);

  String getUrl();
  void setUrl(String url);

  String getOptions();
  void setOptions(String options);
}
