// Stand-in for the model server's types meta constants.
package de.vw.exam.shared.ws1.types;

import de.vw.exam.shared.ws1.requirements.RequirementsPackage;

/** Entry point to the basic transfer objects. */
public interface TypesMeta {

  TypesFactory FACTORY = (TypesFactory) RequirementsPackage.eINSTANCE.getEFactoryInstance();
}
