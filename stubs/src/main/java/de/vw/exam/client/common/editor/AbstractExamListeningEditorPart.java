// Stand-in for the host client's AbstractExamListeningEditorPart: base of editors that show server data without locking it.
package de.vw.exam.client.common.editor;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/** Editor on a server element; subclasses build and save their contents. */
public abstract class AbstractExamListeningEditorPart extends EditorPart {

  @Override
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    setSite(site);
    setInput(input);
    setPartName(input.getName());
  }

  /** @return the perspective this editor belongs in */
  public abstract String getPreferredPerspectiveId();
}
