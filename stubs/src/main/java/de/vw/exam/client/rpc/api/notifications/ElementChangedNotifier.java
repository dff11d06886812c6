// Stand-in for the model server's ElementChangedNotifier: passes element changes to the listeners.
package de.vw.exam.client.rpc.api.notifications;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** Tells the registered listeners that an element or its contents changed. */
public final class ElementChangedNotifier {

  private static final List<IElementChangedListener> LISTENERS = new CopyOnWriteArrayList<>();

  private ElementChangedNotifier() {
  }

  public static void addListener(IElementChangedListener listener) {
    LISTENERS.add(listener);
  }

  public static void removeListener(IElementChangedListener listener) {
    LISTENERS.remove(listener);
  }

  public static void notifyElementModified(ModelElementTO element) {
    fire(element, false);
  }

  public static void notifyElementContentsModified(ModelElementTO element) {
    fire(element, true);
  }

  private static void fire(ModelElementTO element, boolean contentsChanged) {
    for (IElementChangedListener listener : LISTENERS) {
      listener.elementChanged(element, contentsChanged);
    }
  }
}
