/*
 * Supplies constraint nodes to the filter/constraint tree. Root nodes come from the synchronizer's
 * full constraint list. The children of a node are fetched for that node's selected value and then
 * stored in the node through createAndAddSubConstr, so BaseFoCContentProvider.getChildren reuses
 * them on later calls. Which remote call fetches the children depends on whether the synchronizer
 * reports the GET_NEXT_CONSTRAINTS_2 feature, which is asked once and then remembered.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import com.volkswagenag.tss.ws2.tns.FeatureType;
import com.volkswagenag.tss.ws2.tns.ObjectFactory;
import com.volkswagenag.tss.ws2.tns.Scope;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraint;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * ContentProvider for <b>Constraints</b> that have a tree-structure. The current selected
 * Constraints-value determines which sub-Constraints are available for selection.
 *
 */
public class ConstraintContentProvider extends BaseFoCContentProvider {

    /**
     * Null means the synchronizer has not been asked yet; after the first query the answer is kept
     * for the life of the provider, also across input changes.
     */
    private Boolean getNextConstraints2Supported = null;

    /**
     * Needs the synchronizer set through setSynchronizer before the first child request.
     */
    protected boolean isGetNextConstraints2Supported() throws RemoteException, SynchronizerException {
        if (getNextConstraints2Supported == null) {
            getNextConstraints2Supported = sync.getSupportedFeatures().contains(FeatureType.GET_NEXT_CONSTRAINTS_2);
        }
        return getNextConstraints2Supported;
    }

    @Override
    protected FilterOrConstr[] requestChildFoCs(FilterOrConstr foc) throws RemoteException, SynchronizerException {
        List<TestSpecificationConstraint> nextConstr;
        // The feature variant sends a Scope that also carries the internal value of the selection.
        // The older call sends only the name and the visible value.
        if (isGetNextConstraints2Supported()) {
            Scope scope = new ObjectFactory().createScope();
            scope.setName(foc.getName());
            scope.setValue(foc.getCurSelection().getValue());
            scope.setInternal(foc.getCurSelection().getInternal());
            nextConstr = sync.getNextConstraints2(scope);
        } else {
            nextConstr = sync.getNextConstraints(foc.getName(), foc.getCurSelection().getValue());
        }
        // The results are stored under the current selected value, so the next getChildren for
        // this node reads them from the node instead of calling the synchronizer again.
        return foc.createAndAddSubConstr(nextConstr);
    }

    @Override
    protected List<FilterOrConstr> requestRootFoCs() throws RemoteException, SynchronizerException {
        List<FilterOrConstr> result = new ArrayList<>();
        List<TestSpecificationConstraint> constraints = sync.getConstraints();

        // A constraint with exactly one value starts with that value selected.
        for (TestSpecificationConstraint constr : constraints) {
            result.add(new FilterOrConstr(constr));
        }
        return result;
    }

}
