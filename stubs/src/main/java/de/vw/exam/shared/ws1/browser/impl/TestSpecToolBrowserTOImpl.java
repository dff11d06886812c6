// Stand-in for the model server's transfer object TestSpecToolBrowserTO: its EMF implementation.
package de.vw.exam.shared.ws1.browser.impl;

import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;

/** EMF implementation of {@link TestSpecToolBrowserTO}. */
public class TestSpecToolBrowserTOImpl extends BrowserElementTOImpl implements TestSpecToolBrowserTO {
}
