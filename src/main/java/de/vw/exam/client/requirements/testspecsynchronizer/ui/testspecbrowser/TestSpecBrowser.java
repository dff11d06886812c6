package de.vw.exam.client.requirements.testspecsynchronizer.ui.testspecbrowser;

import com.volkswagenag.tss.ws2.tns.Baseline;
import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.Scope;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.ScopeConverter;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.requirements.RQContextTO;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class TestSpecBrowser extends ViewPart {
    /**
     * the tree viewer
     */
    private TreeViewer viewer;

    /**
     * constructor.
     */
    public TestSpecBrowser() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public void createPartControl(final Composite parent) {
        // SWT.VIRTUAL creates tree items lazily, and setUseHashlookup speeds up the element
        // lookups that setSelection in refreshContent performs.
        viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.VIRTUAL);
        viewer.setContentProvider(new TestSpecBrowserContentProvider());
        viewer.setLabelProvider(new TestSpecBrowserLabelProvider());
        viewer.setUseHashlookup(true);
        viewer.setSorter(new ViewerSorter() {
            @Override
            public int compare(Viewer v, Object o1, Object o2) {
                // The sorter casts without checking, so every element placed in this tree must be
                // an Element, and a null name throws in compareTo.
                Element e1 = (Element) o1;
                Element e2 = (Element) o2;
                return e1.getName().compareTo(e2.getName());
            }
        });
        getViewSite().setSelectionProvider(viewer);
        RCPTools.setExamHelp(viewer.getTree(), this);
    }

    public void setFocus() {
        viewer.getControl().setFocus();
    }

    /**
     * @return the viewer
     */
    public TreeViewer getViewer() {
        return viewer;
    }

    /**
     * refreshs/initially reads the content of the view. The content is read from the test
     * management system via a synchronizer; errors are logged.
     * 
     * @param syncContext the sync context.
     */
    public final void refreshContent(final RQContextTO syncContext) {

        // Any failure while loading, including a missing synchronizer or a server error, is only
        // logged; the view then keeps its previous input.
        try {
            final Synchronizer synchronizer = SynchronizerRepo.INSTANCE.getOrCreate(syncContext.getTool());
            final List<Scope> constraints = ScopeConverter.toScopeList(syncContext.getConstraints());
            final List<Scope> filter = ScopeConverter.toScopeList(syncContext.getFilter());

            final List<Element> tcStructure = synchronizer.getTestCaseStructure(constraints, filter);
            // Input is set before the lookup so that the selected element is part of the tree the
            // viewer shows.
            viewer.setInput(tcStructure);

            String syncId = syncContext.getSyncId();
            if (!StringUtil.isEmpty(syncId)) {
                final Element element;
                // When a baseline id is given, only a Baseline node with both matching ids counts,
                // because the same sync id can occur once in the live structure and again under
                // each baseline.
                if (!StringUtil.isEmpty(syncContext.getExternalBaselineId())) {
                    element = find(tcStructure, syncId, syncContext.getExternalBaselineId());
                } else {
                    element = find(tcStructure, syncId);
                }
                // If nothing matches, the current selection is kept and no error is raised.
                if (element != null) {
                    final StructuredSelection selection = new StructuredSelection(element);
                    viewer.setSelection(selection);
                }

            }
        } catch (final Exception e) {
            Log.logger(this).error(e.getMessage(), e);
        }
    }

    /**
     * The sync id is not the id that is displayed in this view, so we have to find the corresponding element.
     * 
     * @param tcStructure the root node to search.
     * @param syncId the id.
     * @return the element to access to find the the sync to select.
     */
    private Element find(final List<Element> tcStructure, final String syncId) {
        // Depth-first search in pre-order: a parent is checked before its children, and the first
        // match wins when ids repeat.
        for (final Element e : tcStructure) {
            if (syncId.equals(e.getId())) {
                return e;
            }
            final Element result = find(e.getChildren(), syncId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * version of {@link #find(List, String)} which also takes a baseline into account.
     * 
     * @param tcStructure The elements to search in.
     * @param syncId The element id to find.
     * @param baselineId the baseline id to find.
     * @return The element with the given element id and baseline id, or <code>null</code> if such doesn't exist.
     */
    private Element find(final List<Element> tcStructure, String syncId, final String baselineId) {
        for (final Element e : tcStructure) {
            // A null baseline id is treated as an empty string, so it matches only an empty
            // baselineId.
            if (e instanceof Baseline && syncId.equals(e.getId())
                    && StringUtil.nonNull(((Baseline) e).getBaseLineId()).equals(baselineId)) {
                return e;
            }
            final Element result = find(e.getChildren(), syncId, baselineId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
