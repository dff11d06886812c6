// Stand-in for the model server's factory of the element, browser, properties and lock transfer objects.
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.TestSpecToolDetailsPropertiesTO;

/** Creates the element, browser, properties and lock transfer objects. */
public interface BaseFactory {

  ModelElementTO createModelElementTO();

  PackageTO createPackageTO();

  SynchronizationConfigurationTO createSynchronizationConfigurationTO();

  TagDefinitionTO createTagDefinitionTO();

  TestSpecToolTO createTestSpecToolTO();

  PackageBrowserTO createPackageBrowserTO();

  SynchronizationConfigurationBrowserTO createSynchronizationConfigurationBrowserTO();

  TestSpecToolBrowserTO createTestSpecToolBrowserTO();

  PackageDetailsPropertiesTO createPackageDetailsPropertiesTO();

  PackageDetailsSyncContextTO createPackageDetailsSyncContextTO();

  SyncConfigDetailsPropertiesTO createSyncConfigDetailsPropertiesTO();

  TestSpecToolDetailsPropertiesTO createTestSpecToolDetailsPropertiesTO();

  LockedObjectTO createLockedObjectTO();
}
