/*
 * Supplies filter nodes to the tree. The viewer input is an array of Scope that decides which root
 * filter criteria the synchronizer returns. The children of a node are the criteria that depend on
 * its selected value, and they are cached in the node through createAndAddSubFilter. The roots
 * themselves are fetched lazily in getElements after inputChanged has stored the scope.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import com.volkswagenag.tss.ws2.tns.Scope;
import com.volkswagenag.tss.ws2.tns.TestSpecificationFilterCriterion;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;

/**
 * ContentProvider for <b>Filters</b> that have a tree-structure. The current selected
 * Filter-value determines which sub-Filters are available for selection.
 *
 */
public class FilterContentProvider extends BaseFoCContentProvider {

    private Scope[] scope;

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Any other input, null included, clears the scope, so requestRootFoCs then yields an
        // empty list without any remote call.
        if (newInput instanceof Scope[]) {
            scope = (Scope[]) newInput;
        } else {
            scope = null;
        }
        super.inputChanged(viewer, oldInput, newInput);
    }

    @Override
    protected FilterOrConstr[] requestChildFoCs(FilterOrConstr foc) throws RemoteException, SynchronizerException {
        // Unlike the constraint provider, only the name and visible value of the selection are
        // sent, never its internal value.
        List<TestSpecificationFilterCriterion> nextConstr = sync.getDependentFilterCriterions(foc.getName(), foc.getCurSelection().getValue());
        return foc.createAndAddSubFilter(nextConstr);
    }

    @Override
    protected List<FilterOrConstr> requestRootFoCs() throws RemoteException, SynchronizerException {
        List<FilterOrConstr> result = new ArrayList<>();
        // Without a scope, an empty root list is returned.
        if (scope != null) {
            List<TestSpecificationFilterCriterion> filters = sync.getFilterCriterions(scope);
            for (TestSpecificationFilterCriterion filter : filters) {
                result.add(new FilterOrConstr(filter));
            }
        }
        return result;
    }

}
