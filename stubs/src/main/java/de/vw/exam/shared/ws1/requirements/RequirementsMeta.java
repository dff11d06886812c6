// Stand-in for the model server's requirements meta constants.
package de.vw.exam.shared.ws1.requirements;

/** Entry point to the requirements transfer objects. */
public interface RequirementsMeta {

  RequirementsFactory FACTORY = (RequirementsFactory) RequirementsPackage.eINSTANCE.getEFactoryInstance();
}
