// Stand-in for the model server's transfer object SynchronizationConfigurationBrowserTO: its EMF implementation.
package de.vw.exam.shared.ws1.browser.impl;

import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;

/** EMF implementation of {@link SynchronizationConfigurationBrowserTO}. */
public class SynchronizationConfigurationBrowserTOImpl extends BrowserElementTOImpl implements SynchronizationConfigurationBrowserTO {
}
