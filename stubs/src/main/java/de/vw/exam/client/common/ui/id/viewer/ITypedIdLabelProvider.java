// Stand-in for the host client's ITypedIdLabelProvider: gives the typed-id text regions of a cell.
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

/** Label provider that knows which parts of a cell's text are typed ids. */
public interface ITypedIdLabelProvider {
  Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIdx);
}
