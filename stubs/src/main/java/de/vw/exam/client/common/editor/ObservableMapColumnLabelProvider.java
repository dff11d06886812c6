// Stand-in for the host client's ObservableMapColumnLabelProvider: column label provider over observable maps, updating cells on map changes.
package de.vw.exam.client.common.editor;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/** Cell label provider whose cells are refreshed when a value in one of the observed maps changes. */
public class ObservableMapColumnLabelProvider extends ObservableMapCellLabelProvider {

  @SuppressWarnings("rawtypes")
  public ObservableMapColumnLabelProvider(IObservableMap[] attributeMaps) {
    super(attributeMaps);
  }

  @Override
  public void update(ViewerCell cell) {
    Object element = cell.getElement();
    String text = getText(element);
    cell.setText(text == null ? "" : text);
    cell.setImage(getImage(element));
    cell.setBackground(getBackground(element));
    cell.setForeground(getForeground(element));
  }

  /** @return the text of the row: by default the value of the first map */
  public String getText(Object element) {
    Object value = attributeMaps.length == 0 ? null : attributeMaps[0].get(element);
    return value == null ? "" : value.toString();
  }

  public Image getImage(Object element) {
    return null;
  }

  public Color getBackground(Object element) {
    return null;
  }

  public Color getForeground(Object element) {
    return null;
  }
}
