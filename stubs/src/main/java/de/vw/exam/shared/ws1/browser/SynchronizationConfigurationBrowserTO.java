// Stand-in for the model server's transfer object SynchronizationConfigurationBrowserTO.
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;

/** A synchronization configuration in a browser. */
public interface SynchronizationConfigurationBrowserTO extends BrowserElementTO, SynchronizationConfigurationTO {
}
