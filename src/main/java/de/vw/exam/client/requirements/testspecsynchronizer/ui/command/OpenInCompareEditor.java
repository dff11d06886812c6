package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.common.ui.commands.AbstractOpenIn;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser.TestSpecBrowser;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Handler to open the compare editor.
 * The Compare Editor's tool context is connected to the Package that is
 * currently selected in the Exam Editor.
 *
 */
public class OpenInCompareEditor extends AbstractOpenIn {

  private static final String E_MSG_DIALOG_TITLE = "Could not initialize TestSpec synchronization";
  private static final String Q_MSG_DIALOG_TITLE = "TestSpec Synchronizer already open";
  private static final String E_NO_SYNC_CONTEXT = "Package has no associated synchronization context";
  private static final String E_LOAD_SYNC_CONTEXT_FAILED = "Error loading synchronization context: %s";
  private static final String E_LOAD_ADAPTER_FAILED = "Error loading TSS adapter: %s";

  private static final String Q_REOPEN_EDITOR = "Close active Compare View"
      + " and open for current package ?";

  /*
   * (non-Javadoc)
   *
   * @see
   * de.vw.exam.client.common.ui.commands.AbstractOpenIn#getEditorInput(java.
   * lang.Object )
   */
  @Override
  public IEditorInput getEditorInput(Object element) {
    if (element instanceof PackageBrowserTO) {
      PackageBrowserTO pkg = (PackageBrowserTO) element;
      if (pkg.isSyncedTestSpec()) {
        return new ExamElementEditorInput(pkg);
      }
    }
    return null;
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * de.vw.exam.client.common.ui.commands.AbstractOpenIn#execute(org.eclipse
   * .core.commands.ExecutionEvent)
   */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {

    // The package comes from the active page's selection, not from the event.
    PackageBrowserTO pkg = extractPkgFromEvent();
    if (pkg == null) {
      return null;
    }

    CompareEditor editor = CompareEditor.getInstance();

    // For a package without a sync context the error is shown only while no compare editor is
    // open; with one open the command just returns.
    if (!pkg.isSyncedTestSpec()) {
      if (editor == null) {
        MessageDialog.openError(null, E_MSG_DIALOG_TITLE, E_NO_SYNC_CONTEXT);
      }
      return null;
    }

    if (editor != null) {
      // Only one compare editor exists at a time: the same package brings it to the front, a
      // different one needs the user's consent before the current editor is closed without saving.
      if (editor.getExamPackage().getId().equals(pkg.getId())) {
        RCPTools.showPerspective(getPerspectiveId());
        editor.getSite().getPage().activate(editor);
        return null;

      } else {
        if (!MessageDialog.openQuestion(null, Q_MSG_DIALOG_TITLE, Q_REOPEN_EDITOR)) {
          return null;
        }
        IWorkbenchPage page = RCPTools.getActivePage();
        if (page != null) {
          page.closeEditor(editor, false);
        }
      }

    }
    RQContextTO syncContext = null;
    try {
      // The context is loaded before the adapter is created because the adapter is chosen by the
      // context's tool.
      syncContext = ExamServerRepo.INSTANCE.srv().requirements().tssLoadContext(pkg.getId());
    } catch (Throwable t) {
      MessageDialog.openError(null, E_MSG_DIALOG_TITLE, String.format(E_LOAD_SYNC_CONTEXT_FAILED, t.getMessage()));
      Log.logger(this).warn(t.getMessage(), t);
      return null;
    }

    // an adapter must be available to serve the toolset the package is attached to
    try {
      SynchronizerRepo.INSTANCE.getOrCreate(syncContext.getTool());

    } catch (Throwable t) {
      // A message starting with "No file selected" is only logged and gets no error dialog; a
      // throwable without a message gets the dialog.
      if (t.getMessage() == null || !t.getMessage().startsWith("No file selected")) {
        MessageDialog.openError(null, E_MSG_DIALOG_TITLE, String.format(E_LOAD_ADAPTER_FAILED, t.getMessage()));
      }
      Log.logger(this).warn(t.getMessage(), t);
      return null;
    }

    // finally open the editor
    editor = (CompareEditor) super.execute(event);

    // if the editor has been opened - refresh the TestSpecBrowser view.
    refreshTestSpecBrowser(editor.getExamPackageId());

    // Returns the opened editor. The code assumes super.execute returned a CompareEditor; null
    // would fail in the refresh call above.
    return editor;


  }

  /* (non-Javadoc)
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getPerspectiveId()
   */
  @Override
  public String getPerspectiveId() {
    return "perspective.testspecsynchronizer.nonRestricted";
  }

  /* (non-Javadoc)
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getEditorId()
   */
  @Override
  public String getEditorId() {
    return "editor.tssCompare.compareTestSpecs";
  }

  /* (non-Javadoc)
   * @see de.vw.exam.client.common.ui.commands.AbstractOpenIn#getRequiredFunctionalRight()
   */
  @Override
  public FunctionalRight getRequiredFunctionalRight() {
    return FunctionalRight.TSS_COMPARE;
  }

  /**
   * reloads the tssContext and pass it to the TestSpecBrowser for refresh
   *
   * @param examPackageId
   */
  private void refreshTestSpecBrowser(String examPackageId) {
    // The view is shown and the context loaded again from the server; failures are only logged,
    // because the editor is already open by then.
    try {
      // get view part for update
      IViewPart view = RCPTools.showView("view.tss.testspecbrowser.nonRestricted");
      if (view instanceof TestSpecBrowser) {
        RQContextTO syncContext = ExamServerRepo.INSTANCE.srv().requirements().tssLoadContext(examPackageId);
        ((TestSpecBrowser) view).refreshContent(syncContext);
      }
    } catch (Throwable t) {
      Log.logger(this).error(t.getMessage(), t);
    }
  }

  /**
   * determines the single package selected in the active page.
   *
   * @return the package to open the editor with, or null
   */
  private static PackageBrowserTO extractPkgFromEvent() {

    // Returns null unless the active page holds a tree selection of exactly one PackageBrowserTO.
    PackageBrowserTO result = null;

    IWorkbenchPage activePage = RCPTools.getActivePage();
    if (activePage == null) {
      return result;
    }
    ISelection selection = activePage.getSelection();
    if (selection == null || selection.isEmpty()) {
      return result;
    }
    if (!(selection instanceof TreeSelection)) {
      return result;
    }
    TreeSelection treeSelection = (TreeSelection) selection;
    if (treeSelection.size() != 1) {
      return result;
    }
    Object selectedItem = treeSelection.getFirstElement();
    if (!(selectedItem instanceof PackageBrowserTO)) {
      return result;
    }
    result = (PackageBrowserTO) selectedItem;
    return result;

  }

}
