// Stand-in for the model server's base meta constants.
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.requirements.RequirementsPackage;

/** Entry point to the element, browser, properties and lock transfer objects. */
public interface BaseMeta {

  BaseFactory FACTORY = (BaseFactory) RequirementsPackage.eINSTANCE.getEFactoryInstance();
}
