// Stand-in for the model server's transfer object BrowserElementTO.
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** An element shown in a browser. */
public interface BrowserElementTO extends ModelElementTO {
}
