// Stand-in for the model server's transfer object TestSpecToolBrowserTO.
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.TestSpecToolTO;

/** A test spec tool in a browser. */
public interface TestSpecToolBrowserTO extends BrowserElementTO, TestSpecToolTO {
}
