// Stand-in for the host client's ILinkedEditor: an editor whose element the browsers can select (link with editor).
package de.vw.exam.client.common.ui.editor;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** Editor that names the element it shows, for the browsers' link-with-editor. */
public interface ILinkedEditor {
  ModelElementTO getLinkedElement();
}
