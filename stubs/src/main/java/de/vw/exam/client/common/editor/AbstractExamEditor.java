// Stand-in for the host client's AbstractExamEditor: base of editors that lock a server element, edit a model of it and save it.
package de.vw.exam.client.common.editor;

import de.vw.exam.client.common.editor.input.IElementIdEditorInput;
import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.common.editor.lock.LockSupport;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;

import java.rmi.RemoteException;
import java.util.Objects;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor of the model of one server element (input: IElementIdEditorInput). It holds the element's lock while open:
 * writable only while the current user holds it.
 */
public abstract class AbstractExamEditor<T extends EObject> extends EditorPart implements ILockingEditor {
  protected T model;
  protected boolean dirty;
  protected LockSupport lockSupport = new LockSupport();
  /** id of the locked element; null while no lock is held */
  private String lockedId;
  /** getLocks() was called before the input was known (the subclass calls it in init before super.init) */
  private boolean locksRequested;

  @Override
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    setSite(site);
    setInput(input);
    setPartName(input.getName());
    if (locksRequested && lockedId == null) {
      try {
        getLocks();
      } catch (ExamException | RemoteException e) {
        throw new PartInitException("Could not lock " + input.getName() + ": " + e.getMessage(), e);
      }
    }
  }

  @Override
  public void createPartControl(Composite parent) {
    createControl(parent);
  }

  protected abstract void createControl(Composite parent);

  protected abstract void saveContents(IProgressMonitor monitor) throws ExamException, RemoteException;

  /** @return the kind of element edited, for messages */
  protected abstract String getElementType();

  public abstract String getPreferredPerspectiveId();

  /** Saves through saveContents (which clears the dirty flag when it stored the model); errors are shown. */
  @Override
  public void doSave(IProgressMonitor monitor) {
    try {
      saveContents(monitor);
    } catch (ExamException | RemoteException e) {
      Log.logger(this).error("Saving " + getElementType() + " failed.", e);
      MessageDialog.openError(getSite().getShell(), "Save failed", "Saving " + getElementType() + " failed: " + e.getMessage());
      if (monitor != null) {
        monitor.setCanceled(true);
      }
    }
  }

  @Override
  public void doSaveAs() {
    // not supported
  }

  @Override
  public boolean isSaveAsAllowed() {
    return false;
  }

  @Override
  public boolean isDirty() {
    return dirty;
  }

  protected void setDirty() {
    dirty = true;
    firePropertyChange(PROP_DIRTY);
  }

  @Override
  public boolean isWritable() {
    return lockSupport.isWritable();
  }

  /**
   * Locks the element of the editor input on the server. Called before init (the input is not set yet), the lock is
   * taken as soon as init knows the input.
   */
  protected void getLocks() throws ExamException, RemoteException {
    locksRequested = true;
    if (getEditorInput() instanceof IElementIdEditorInput) {
      String id = ((IElementIdEditorInput) getEditorInput()).getElementId();
      LockedObjectTO lock = ExamServerRepo.INSTANCE.srv().modeler().lock(id);
      lockedId = id;
      updateModelLockingStatus(lock);
    }
  }

  /** Takes over the server's lock state: writable while this user holds the lock and the element is writable. */
  protected void updateModelLockingStatus(LockedObjectTO lockState) {
    boolean writable = false;
    if (lockState != null && lockState.isLocked() && lockedId != null) {
      try {
        ExamServer srv = ExamServerRepo.INSTANCE.srv();
        writable = (lockState.getLockedBy() == null || Objects.equals(lockState.getLockedBy(), srv.getUser()))
          && srv.modeler().isWritable(lockedId);
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error("Reading the lock state failed.", e);
      }
    }
    lockSupport.setWritable(writable);
  }

  /** Gives the viewer a context menu with an additions group, open to contributions for this editor's id. */
  protected void hookContextMenu(StructuredViewer viewer) {
    MenuManager menuMgr = new MenuManager("#PopupMenu");
    menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
    viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));
    getSite().registerContextMenu(getSite().getId(), menuMgr, viewer);
  }

  /** Releases the lock. */
  @Override
  public void dispose() {
    if (lockedId != null) {
      try {
        ExamServer srv = ExamServerRepo.INSTANCE.get();
        if (srv != null && srv.isConnected()) {
          srv.modeler().unlock(lockedId);
        }
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error("Unlocking failed.", e);
      }
      lockedId = null;
    }
    super.dispose();
  }
}
