// Stand-in for the model server's transfer object TestSpecToolTO: its EMF implementation.
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.TestSpecToolTO;

/** EMF implementation of {@link TestSpecToolTO}. */
public class TestSpecToolTOImpl extends ModelElementTOImpl implements TestSpecToolTO {
}
