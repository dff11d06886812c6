package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.common.constants.Empty;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Base class for creating ITreeContentProviders for Filter/Constraints.
 */
public abstract class BaseFoCContentProvider implements ITreeContentProvider {

    protected Synchronizer sync;
    private List<FilterOrConstr> rootConstr;

    /**
     * Starts as an empty map so lookups in applyDefaults never meet a null map before
     * setDefaultValues is called.
     */
    private Map<String, String> defaultValues = Collections.emptyMap();

    /**
     * Sets values that will be pre-selected if they are available.
     *
     * @param defaultValues map of <code>[FilterOrConstr.name, FilterOrConstrValue.value]</code>.
     */
    public void setDefaultValues(Map<String, String> defaultValues) {
        // A null argument resets to an empty map, so no value is pre-selected afterwards.
        if (defaultValues == null) {
            this.defaultValues = Collections.emptyMap();
        } else {
            this.defaultValues = defaultValues;
        }
    }

    public void setSynchronizer(Synchronizer synchronizer) {
        this.sync = synchronizer;
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Any non-null input starts a fresh root list that getElements fills; a null input leaves
        // it null until the next non-null input.
        if (newInput != null) {
            rootConstr = new ArrayList<>();
        } else {
            rootConstr = null;
        }
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        try {
            if (parentElement instanceof FilterOrConstr) {
                FilterOrConstr parentFoC = (FilterOrConstr) parentElement;

                // Without a selected value there is nothing to ask the synchronizer for, so the
                // node shows no children.
                if (parentFoC.getCurSelection() == null) {
                    return Empty.NO_OBJECT;
                }

                // A non-null list means the children for the current selection were already
                // fetched; null means they must be requested now.
                if (parentFoC.getSubFilterOrConstr() != null) {
                    return parentFoC.getSubFilterOrConstr().toArray();
                } else {
                    // The request also stores the children in the parent under its current value,
                    // so the next call is answered from the cache.
                    FilterOrConstr[] childFoCs = requestChildFoCs(parentFoC);
                    applyDefaults(childFoCs);
                    return childFoCs;
                }
            }
        } catch (RemoteException | SynchronizerException e) {
            // On a failed request the node is shown with no children instead of passing the error
            // on to the viewer.
            Log.logger(getClass()).error("Could not request Filter/Constraints from the TestSpecification Tool", e);
        }
        return Empty.NO_OBJECT;
    }

    /**
     * Pre-selects all values in <code>childFoCs</code> that have an matching entry in <code>defaultValues</code>.
     *
     * @param childFoCs to check
     */
    protected void applyDefaults(FilterOrConstr[] childFoCs) {
        // Only the first value whose chained form matches the default is selected; a name without
        // a default maps to null, and that only matches a value whose chained form is null.
        for (FilterOrConstr foC : childFoCs) {
            List<FilterOrConstrValue> values = foC.getValues();
            String defaultValue = defaultValues.get(foC.getName());
            for (FilterOrConstrValue value : values) {
                String childFoChainedValue = FoCUtil.getChainedValue(value);
                if (Objects.equals(defaultValue, childFoChainedValue)) {
                    foC.setCurSelection(value);
                    break;
                }
            }
        }
    }

    /**
     * Requests the list of child Filter/Constraints from the TestSpecification Synchronizer.
     *
     * @param foc to use as a parent
     * @return the child Filter/Constraints of <code>foc</code>
     */
    protected abstract FilterOrConstr[] requestChildFoCs(FilterOrConstr foc) throws RemoteException, SynchronizerException;

    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement == null) {
            return Empty.NO_OBJECT;
        }

        try {
            // Fills the list created in inputChanged once, so a refresh for the same input shows
            // the same roots; before any non-null input the list is null.
            if (rootConstr.isEmpty()) {
                rootConstr.addAll(requestRootFoCs());
            }
            FilterOrConstr[] result = rootConstr.toArray(new FilterOrConstr[rootConstr.size()]);
            applyDefaults(result);
            return result;
        } catch (RemoteException | SynchronizerException e) {
            Log.logger(getClass()).error("Could not request Filter/Constraints from the TestSpecification Tool", e);
        }
        return Empty.NO_OBJECT;
    }

    /**
     * Requests the list of root Filter/Constraints from the TestSpecification Synchronizer.
     *
     * @return list of root Filter/Constraints
     * @throws RemoteException
     * @throws SynchronizerException
     */
    protected abstract List<FilterOrConstr> requestRootFoCs() throws RemoteException, SynchronizerException;

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        // Calls getChildren, so asking whether a node has children may already contact the
        // synchronizer and cache the result.
        if (getChildren(element).length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (rootConstr != null) {
            rootConstr.clear();
        }
    }

    /**
     * @return the full list of root Filter/Constraints currently known to the provider
     */
    public List<FilterOrConstr> getRootFoCs() {
        return rootConstr;
    }
}
