// Stand-in for the host client's CheckboxLabelProvider: draws a checkbox (checked, unchecked, greyed when disabled) in a table cell.
package de.vw.exam.client.common.ui.provider;

import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;

/** Column label provider that paints a checkbox for a boolean value of the row. */
public abstract class CheckboxLabelProvider extends OwnerDrawLabelProvider {

  /** @return whether the row's box is checked */
  protected abstract boolean isChecked(Object element);

  /** @return whether the row's box can be changed (drawn grey otherwise) */
  protected boolean isEnabled(Object element) {
    return true;
  }

  /** @return the row's background colour; null for the default */
  protected Color getBackground(Object element) {
    return null;
  }

  @Override
  public void update(ViewerCell cell) {
    cell.setBackground(getBackground(cell.getElement()));
    super.update(cell);
  }

  @Override
  protected void measure(Event event, Object element) {
    event.height = Math.max(event.height, 16);
  }

  @Override
  protected void paint(Event event, Object element) {
    if (!(event.item instanceof TableItem)) {
      return;
    }
    Rectangle cell = ((TableItem) event.item).getBounds(event.index);
    int size = Math.max(6, Math.min(12, cell.height - 4));
    int x = cell.x + (cell.width - size) / 2;
    int y = cell.y + (cell.height - size) / 2;
    GC gc = event.gc;
    Color old = gc.getForeground();
    int lineWidth = gc.getLineWidth();
    gc.setForeground(event.display.getSystemColor(isEnabled(element) ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
    gc.drawRectangle(x, y, size, size);
    if (isChecked(element)) {
      gc.setLineWidth(2);
      gc.drawPolyline(new int[] { x + 2, y + size / 2, x + size / 2 - 1, y + size - 3, x + size - 2, y + 2 });
    }
    gc.setLineWidth(lineWidth);
    gc.setForeground(old);
  }
}
