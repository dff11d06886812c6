// Stand-in for the model server's create meta constants.
package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ws1.requirements.RequirementsPackage;

/** Entry point to the create requests. */
public interface CreateMeta {

  CreateFactory FACTORY = (CreateFactory) RequirementsPackage.eINSTANCE.getEFactoryInstance();
}
