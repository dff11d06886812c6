/*
 * Open-in handler for the attribute mapping editor, supplying AbstractOpenIn with the editor id,
 * perspective id and required functional right. Only a SynchronizationConfigurationTO element gets
 * an editor input.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.common.ui.commands.AbstractOpenIn;
import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.ui.IEditorInput;

/**
 * Opens the attribute mapping editor for the selected synchronization configuration.
 */
public class OpenInTestSpecSync extends AbstractOpenIn {

  /**
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getEditorInput(java.lang.Object)
   */
  @Override
  public IEditorInput getEditorInput(Object element) {
    // Any other element type, including null, yields null, so no input is built for it.
    if (element instanceof SynchronizationConfigurationTO) {
      return new ExamElementEditorInput((SynchronizationConfigurationTO) element);
    }
    return null;
  }

  /**
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getEditorId()
   */
  @Override
  public String getEditorId() {
    return "editor.tss.attributemapping.nonRestricted";
  }

  /**
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getPerspectiveId()
   */
  @Override
  public String getPerspectiveId() {
    // The same perspective id is returned by OpenInCompareEditor, so both editors belong to one
    // perspective.
    return "perspective.testspecsynchronizer.nonRestricted";
  }

  /**
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getRequiredFunctionalRight()
   */
  @Override
  public FunctionalRight getRequiredFunctionalRight() {
    return FunctionalRight.OPEN_SYNC_CONFIG;
  }

}
