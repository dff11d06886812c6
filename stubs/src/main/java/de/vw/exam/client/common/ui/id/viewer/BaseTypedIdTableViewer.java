// Stand-in for the host client's BaseTypedIdTableViewer: a table viewer whose rows can name typed-id regions.
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

/** Table viewer with typed-id regions per cell (kept for the subclasses; not rendered specially here). */
public abstract class BaseTypedIdTableViewer extends TableViewer {
  public BaseTypedIdTableViewer(Table table) {
    super(table);
  }

  /** @return the typed-id regions of the item's cell in the column */
  protected abstract Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx);
}
