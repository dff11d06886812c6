// Stand-in for the model server's factory of the requirements transfer objects.
package de.vw.exam.shared.ws1.requirements;

/** Creates the requirements transfer objects. */
public interface RequirementsFactory {

  RQAttributeMappingCTO createRQAttributeMappingCTO();

  RQAttributeTO createRQAttributeTO();

  RQFixedAttributeTO createRQFixedAttributeTO();

  RQDynamicAttributeTO createRQDynamicAttributeTO();

  RQTestSpecToolTO createRQTestSpecToolTO();

  RQContextTO createRQContextTO();

  RQCreateSyncContextTO createRQCreateSyncContextTO();

  RQExamTestCaseTO createRQExamTestCaseTO();

  RQSyncAttributeTO createRQSyncAttributeTO();
}
