// Stand-in for the host client's IElementTOAdapter: turns an object into the model element it stands for.
package de.vw.exam.client.common.adapter;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** Adapts an object to its model element; null when it has none. */
public interface IElementTOAdapter {
  ModelElementTO adapt(Object element);
}
