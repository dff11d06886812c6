// Stand-in for the host client's AbstractBrowserView: tree view of the server's elements with a kind filter, link with editor and properties.
package de.vw.exam.client.common.browser;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.editor.ILinkedEditor;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.rpc.api.notifications.IElementChangedListener;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.State;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.RegistryToggleState;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * Browser of the server's element tree. Shows projects and, while the type filter is on, only the elements of the
 * checked kinds (initially createFilter()); all elements while it is off.
 */
public abstract class AbstractBrowserView extends ViewPart implements ITabbedPropertySheetPageContributor {
  /** Contributor id of the client's tabbed properties. */
  public static final String PROPERTY_CONTRIBUTOR_ID = "de.vw.exam.client.properties.browsercontribution";
  private static final Object ROOT = "ROOT";

  private BrowserTreeViewer viewer;
  private Display display;
  /** kinds the filter offers (createFilter()) */
  private final Set<ElementKind> filterKinds = EnumSet.noneOf(ElementKind.class);
  /** kinds shown while the filter is on */
  private final Set<ElementKind> shownKinds = EnumSet.noneOf(ElementKind.class);
  private boolean filterActive = true;
  private boolean linkWithEditor;

  private final IElementChangedListener changeListener = (element, contentsChanged) -> refreshLater();

  private final IPartListener2 partListener = new IPartListener2() {
    @Override
    public void partActivated(IWorkbenchPartReference partRef) {
      showLinkedElement(partRef.getPart(false));
    }
  };

  public AbstractBrowserView() {
  }

  @Override
  public void createPartControl(Composite parent) {
    Set<ElementKind> initial = createFilter();
    filterKinds.addAll(initial == null ? EnumSet.allOf(ElementKind.class) : initial);
    shownKinds.addAll(filterKinds);
    filterActive = getToggleState(getToggleFilterCommandID(), true);
    linkWithEditor = getToggleState(getLinkWithEditorCommandId(), false);

    display = parent.getDisplay();
    viewer = new BrowserTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
    viewer.setComparer(new IdComparer());
    viewer.setUseHashlookup(true);
    viewer.setContentProvider(new ElementContentProvider());
    viewer.setLabelProvider(new DecoratingLabelProvider(new ElementLabelProvider(),
      PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator()));
    viewer.setInput(ROOT);
    getSite().setSelectionProvider(viewer);

    MenuManager menuMgr = new MenuManager("#PopupMenu");
    menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
    viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));
    getSite().registerContextMenu(getViewId() == null ? getSite().getId() : getViewId(), menuMgr, viewer);

    IContextService contextService = getSite().getService(IContextService.class);
    if (contextService != null && getContextId() != null) {
      contextService.activateContext(getContextId());
    }
    ElementChangedNotifier.addListener(changeListener);
    getSite().getPage().addPartListener(partListener);
  }

  public TreeViewer getViewer() {
    return viewer;
  }

  /** @return the contributors left out of this browser's dynamic menus (a new mutable list) */
  public List<String> getOmittedContributors() {
    return new ArrayList<>();
  }

  /** @return the kinds the type filter shows initially; null for all */
  protected Set<ElementKind> createFilter() {
    return EnumSet.allOf(ElementKind.class);
  }

  protected String getViewId() {
    return getSite().getId();
  }

  /** @return the toggle command that switches the type filter (its toggle state: filter on) */
  protected String getToggleFilterCommandID() {
    return null;
  }

  /** @return the toggle command of link-with-editor */
  protected String getLinkWithEditorCommandId() {
    return null;
  }

  /** @return the context active while this browser is */
  protected String getContextId() {
    return null;
  }

  @Override
  public String getContributorId() {
    return PROPERTY_CONTRIBUTOR_ID;
  }

  @Override
  public <T> T getAdapter(Class<T> adapter) {
    if (adapter == IPropertySheetPage.class) {
      return adapter.cast(new ExamTabbedPropertySheetPage(this));
    }
    return super.getAdapter(adapter);
  }

  @Override
  public void setFocus() {
    viewer.getControl().setFocus();
  }

  /** @return the kinds the type filter offers */
  public Set<ElementKind> getFilterKinds() {
    return Collections.unmodifiableSet(filterKinds);
  }

  public boolean isKindShown(ElementKind kind) {
    return shownKinds.contains(kind);
  }

  /** Shows or hides the kind while the type filter is on. */
  public void setKindShown(ElementKind kind, boolean shown) {
    if (shown) {
      shownKinds.add(kind);
    } else {
      shownKinds.remove(kind);
    }
    viewer.refresh();
  }

  public boolean isFilterActive() {
    return filterActive;
  }

  public void setFilterActive(boolean active) {
    filterActive = active;
    viewer.refresh();
  }

  public boolean isLinkWithEditor() {
    return linkWithEditor;
  }

  /** Switches link-with-editor; switched on, the active editor's element is selected at once. */
  public void setLinkWithEditor(boolean link) {
    linkWithEditor = link;
    showLinkedElement(getSite().getPage().getActiveEditor());
  }

  /** @return whether the element is shown: projects always, others by the type filter */
  protected boolean isShown(ModelElementTO element) {
    ElementKind kind = element.getType();
    return !filterActive || kind == ElementKind.PROJECT || shownKinds.contains(kind);
  }

  private void showLinkedElement(IWorkbenchPart part) {
    if (linkWithEditor && part instanceof ILinkedEditor && viewer != null && !viewer.getControl().isDisposed()) {
      ModelElementTO element = ((ILinkedEditor) part).getLinkedElement();
      if (element != null) {
        viewer.setSelection(new StructuredSelection(element), true);
      }
    }
  }

  private boolean getToggleState(String commandId, boolean defaultValue) {
    ICommandService commandService = getSite().getService(ICommandService.class);
    if (commandId == null || commandService == null) {
      return defaultValue;
    }
    Command command = commandService.getCommand(commandId);
    State state = command.getState(RegistryToggleState.STATE_ID);
    return state != null && state.getValue() instanceof Boolean ? (Boolean) state.getValue() : defaultValue;
  }

  /** Refreshes the tree, then sends the selection again, made of the refreshed elements. */
  private void refreshLater() {
    display.asyncExec(() -> {
      if (!viewer.getControl().isDisposed()) {
        viewer.refresh();
        viewer.resendSelection();
      }
    });
  }

  @Override
  public void dispose() {
    ElementChangedNotifier.removeListener(changeListener);
    getSite().getPage().removePartListener(partListener);
    super.dispose();
  }

  /**
   * @return the browser among the active part and then the views of the window's active page; null if none
   */
  public static AbstractBrowserView find(IWorkbenchPart activePart, IWorkbenchWindow window) {
    if (activePart instanceof AbstractBrowserView) {
      return (AbstractBrowserView) activePart;
    }
    IWorkbenchPage page = window == null ? null : window.getActivePage();
    if (page != null) {
      for (IViewReference ref : page.getViewReferences()) {
        if (ref.getView(false) instanceof AbstractBrowserView) {
          return (AbstractBrowserView) ref.getView(false);
        }
      }
    }
    return null;
  }

  /** The server's element tree, children in server order, limited by isShown. */
  private class ElementContentProvider implements ITreeContentProvider {
    @Override
    public Object[] getElements(Object inputElement) {
      return children(null);
    }

    @Override
    public Object[] getChildren(Object parentElement) {
      return parentElement instanceof ModelElementTO ? children(((ModelElementTO) parentElement).getId()) : new Object[0];
    }

    @Override
    public Object getParent(Object element) {
      if (element instanceof ModelElementTO && ExamServerRepo.INSTANCE.get() != null) {
        try {
          return ExamServerRepo.INSTANCE.srv().modeler().getParent(((ModelElementTO) element).getId());
        } catch (ExamException | RemoteException e) {
          Log.logger(this).error("Reading the parent failed.", e);
        }
      }
      return null;
    }

    @Override
    public boolean hasChildren(Object element) {
      return getChildren(element).length > 0;
    }

    private Object[] children(String parentId) {
      if (ExamServerRepo.INSTANCE.get() == null) {
        return new Object[0];
      }
      try {
        return ExamServerRepo.INSTANCE.srv().modeler().getChildren(parentId).stream().filter(AbstractBrowserView.this::isShown).toArray();
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error("Reading the elements failed.", e);
        return new Object[0];
      }
    }
  }

  /** Tree viewer that can send its selection again. */
  private static class BrowserTreeViewer extends TreeViewer {
    BrowserTreeViewer(Composite parent, int style) {
      super(parent, style);
    }

    /**
     * Sends the items' current elements as a selection without the id comparer, so that listeners that skip an
     * equal selection (Properties view) see the refreshed elements.
     */
    void resendSelection() {
      SelectionChangedEvent event = new SelectionChangedEvent(this, new StructuredSelection(getStructuredSelection().toList()));
      fireSelectionChanged(event);
      firePostSelectionChanged(event);
    }
  }

  /** Display text and kind icon of an element. */
  private static class ElementLabelProvider extends LabelProvider {
    @Override
    public String getText(Object element) {
      IWorkbenchAdapter adapter = ExamAdapterManager.getAdapter(element, IWorkbenchAdapter.class);
      return adapter == null ? String.valueOf(element) : adapter.getLabel(element);
    }

    @Override
    public Image getImage(Object element) {
      IWorkbenchAdapter adapter = ExamAdapterManager.getAdapter(element, IWorkbenchAdapter.class);
      return adapter == null ? null : ImageHelper.getImage(adapter.getImageDescriptor(element));
    }
  }

  /** Server answers are copies: elements are the same when their ids are. */
  private static class IdComparer implements IElementComparer {
    @Override
    public boolean equals(Object a, Object b) {
      if (a instanceof ModelElementTO && b instanceof ModelElementTO) {
        return Objects.equals(((ModelElementTO) a).getId(), ((ModelElementTO) b).getId());
      }
      return Objects.equals(a, b);
    }

    @Override
    public int hashCode(Object element) {
      return element instanceof ModelElementTO ? Objects.hashCode(((ModelElementTO) element).getId()) : Objects.hashCode(element);
    }
  }
}
