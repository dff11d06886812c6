// Stand-in for the model server's transfer object BrowserElementTO: its EMF implementation.
package de.vw.exam.shared.ws1.browser.impl;

import de.vw.exam.shared.ws1.base.impl.ModelElementTOImpl;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

/** EMF implementation of {@link BrowserElementTO}. */
public abstract class BrowserElementTOImpl extends ModelElementTOImpl implements BrowserElementTO {
}
