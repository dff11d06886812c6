// Stand-in for the model server's transfer object PackageBrowserTO.
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.PackageTO;

/** A package in a browser; syncedTestSpec = it has a synchronization context. */
public interface PackageBrowserTO extends BrowserElementTO, PackageTO {

  boolean isSyncedTestSpec();
  void setSyncedTestSpec(boolean syncedTestSpec);
}
