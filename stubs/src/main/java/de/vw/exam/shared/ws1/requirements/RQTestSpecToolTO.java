// Stand-in for the model server's transfer object RQTestSpecToolTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.types.NameTO;

/** A test spec tool with its connection settings. */
public interface RQTestSpecToolTO extends EObject {

  String getId();
  void setId(String id);

  NameTO getName();
  void setName(NameTO name);

  String getAdapter();
  void setAdapter(String adapter);

  String getUrl();
  void setUrl(String url);

  String getOptions();
  void setOptions(String options);
}
