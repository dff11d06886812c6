// Stand-in for the host client's IElementIdEditorInput: an editor input naming a server element by id.
package de.vw.exam.client.common.editor.input;

import org.eclipse.ui.IEditorInput;

/** Editor input of one server element. */
public interface IElementIdEditorInput extends IEditorInput {
  String getElementId();
}
