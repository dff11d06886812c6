// Stand-in for the model server's factory of the create requests.
package de.vw.exam.shared.ws1.create;

/** Creates the create requests. */
public interface CreateFactory {

  CreateSynchronizationConfigurationTO createCreateSynchronizationConfigurationTO();

  CreateTestSpecToolTO createCreateTestSpecToolTO();
}
