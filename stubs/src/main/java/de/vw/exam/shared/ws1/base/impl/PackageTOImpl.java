// Stand-in for the model server's transfer object PackageTO: its EMF implementation.
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.PackageTO;

/** EMF implementation of {@link PackageTO}. */
public class PackageTOImpl extends ModelElementTOImpl implements PackageTO {
}
