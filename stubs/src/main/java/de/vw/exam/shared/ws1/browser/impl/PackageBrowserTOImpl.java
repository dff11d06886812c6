// Stand-in for the model server's transfer object PackageBrowserTO: its EMF implementation.
package de.vw.exam.shared.ws1.browser.impl;

import de.vw.exam.shared.ws1.browser.PackageBrowserTO;

/** EMF implementation of {@link PackageBrowserTO}. */
public class PackageBrowserTOImpl extends BrowserElementTOImpl implements PackageBrowserTO {

  @Override public boolean isSyncedTestSpec() { return is("syncedTestSpec"); }
  @Override public void setSyncedTestSpec(boolean syncedTestSpec) { set("syncedTestSpec", syncedTestSpec); }
}
