// Stand-in for the host client's TableColumnSorter: click-to-sort on one table column.
package de.vw.exam.client.common.ui.viewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/** Sorts the viewer by its column; a header click sorts by it, a second click reverses the direction. */
public abstract class TableColumnSorter extends ViewerComparator {
  private final TableViewer viewer;
  private final TableColumn column;
  private int direction = SWT.UP;

  public TableColumnSorter(TableViewer viewer, TableColumn column) {
    this.viewer = viewer;
    this.column = column;
    column.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
      Table table = viewer.getTable();
      boolean up = table.getSortColumn() == column && table.getSortDirection() == SWT.UP;
      activate(up ? SWT.DOWN : SWT.UP);
    }));
  }

  /** Sorts the viewer by this column in direction (SWT.UP or SWT.DOWN) and shows it in the header. */
  public void activate(int direction) {
    this.direction = direction == SWT.DOWN ? SWT.DOWN : SWT.UP;
    Table table = viewer.getTable();
    table.setSortColumn(column);
    table.setSortDirection(this.direction);
    if (viewer.getComparator() == this) {
      viewer.refresh();
    } else {
      viewer.setComparator(this);
    }
  }

  @Override
  public int compare(Viewer vwr, Object e1, Object e2) {
    int ret = doCompare(vwr, e1, e2);
    return direction == SWT.DOWN ? -ret : ret;
  }

  /** @return the ascending order of e1 and e2 */
  protected abstract int doCompare(Viewer viewer, Object e1, Object e2);
}
