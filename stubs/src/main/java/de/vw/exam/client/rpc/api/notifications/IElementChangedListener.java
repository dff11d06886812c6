// Stand-in for the model server's IElementChangedListener: told about changed model elements.
package de.vw.exam.client.rpc.api.notifications;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** Listener of {@link ElementChangedNotifier}; may be called from any thread. */
public interface IElementChangedListener {

  /** element changed itself, or (contentsChanged) its children changed. */
  void elementChanged(ModelElementTO element, boolean contentsChanged);
}
