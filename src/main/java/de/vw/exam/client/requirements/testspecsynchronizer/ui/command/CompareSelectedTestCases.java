/*
 * Validates the current selections and then starts a CompareJob for the compare editor. It needs
 * the editor to be open, a package selected in the synchronization browser that matches the
 * editor's package, a loadable sync context, and a TestSpecification or Baseline selected in the
 * tool browser. Every failed check throws an ExecutionException, which the outer catch shows as an
 * error dialog, so execute returns null normally. The job is scheduled and runs asynchronously.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import com.volkswagenag.tss.ws2.tns.Baseline;
import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.Structure;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Compares the test cases of the selected EXAM package with those of the selected TestSpecification.
 */
public class CompareSelectedTestCases extends BaseSynchronizerCommand {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    try {
      CompareEditor editor = CompareEditor.getInstance();
      if (editor == null) {
        throw new ExecutionException("Compare Editor not open");
      }

      PackageBrowserTO examPackage = determineSelectedExamPackage();
      if (examPackage == null) {
        throw new ExecutionException("No EXAM package selected");
      }
      // For example, an editor opened for package A refuses a compare started while package B is
      // selected.
      if (!examPackage.getId().equals(editor.getExamPackageId())) {
        throw new ExecutionException("You cannot synchronize to another EXAM package");
      }

      String examPackageId = examPackage.getId();
      RQContextTO syncContext = null;
      try {
        // Any Throwable from the server call is wrapped, and only its message is kept for the
        // dialog.
        syncContext = ExamServerRepo.INSTANCE.srv().requirements().tssLoadContext(examPackageId);
      } catch (Throwable t) {
        throw new ExecutionException(String.format("Could not load synchronization context: %s", t.getMessage()));
      }
      // The tool name is used only in the error message below.
      String toolName = syncContext.getTool().getName().getDisplayText();

      Element toolStructureElement = determineSelectedToolStructureElement();
      if (toolStructureElement == null) {
        throw new ExecutionException(String.format("No structure element in TestSpec Tool %s selected", toolName));
      }
      if (toolStructureElement instanceof Structure) {
        throw new ExecutionException(String.format("Element %s is no synchronizable TestSpecification",
          toolStructureElement.getName()));
      }

      String baselineId = null;
      // A plain TestSpecification leaves baselineId null, which CompareJob treats as no baseline.
      if (toolStructureElement instanceof Baseline) {
        baselineId = ((Baseline) toolStructureElement).getBaseLineId();
      }

      CompareJob job = new CompareJob(toolStructureElement.getId(), baselineId, editor);
      // Marks the job as user-initiated, so the platform shows its progress to the user.
      job.setUser(true);
      job.schedule();

    } catch (ExecutionException e) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error comparing TestCases", e.getMessage());
    }
    return null;
  }

}
