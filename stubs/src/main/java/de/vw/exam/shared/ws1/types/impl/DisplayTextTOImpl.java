// Stand-in for the model server's transfer object DisplayTextTO: its EMF implementation.
package de.vw.exam.shared.ws1.types.impl;

import de.vw.exam.shared.ws1.types.DisplayTextTO;

/** EMF implementation of {@link DisplayTextTO}. */
public class DisplayTextTOImpl extends NameTOImpl implements DisplayTextTO {
}
