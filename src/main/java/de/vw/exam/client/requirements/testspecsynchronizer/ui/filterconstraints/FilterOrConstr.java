package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import com.volkswagenag.tss.ws2.tns.ObjectFactory;
import com.volkswagenag.tss.ws2.tns.Scope;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraint;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraintValue;
import com.volkswagenag.tss.ws2.tns.TestSpecificationFilterCriterion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper for a Filter or a Constraint. A FilterOrConstr either may contain sub-Filter/Constraints or
 * one single value. It is possible to construct a tree of Filter/Constraints.
 */
public class FilterOrConstr {

    private String name;

    /**
     * Filled once in the constructor; the same list is handed out by getValues.
     */
    private final List<FilterOrConstrValue> values = new ArrayList<>();
    private FilterOrConstrValue curSelection;

    /**
     * Map of all sub-Filter/Constraints for the currently {@link #curSelection} value by
     * [FilterOrConstrValue.value, list of Filter/Constraints].
     */
    private final Map<String, List<FilterOrConstr>> subFoCMap = new HashMap<>();

    /**
     * Creates a FilterOrConstr object wrapping the TestSpecificationConstraint object.
     *
     * @param constr to wrap
     */
    public FilterOrConstr(TestSpecificationConstraint constr) {
        this.name = constr.getName();
        List<TestSpecificationConstraintValue> constrVals = constr.getValues();
        for (TestSpecificationConstraintValue constrVal : constrVals) {
            this.values.add(new FilterOrConstrValue(constrVal));
        }

        // if only one value, its directly selected
        if (this.values.size() == 1) {
            this.curSelection = this.values.get(0);
        } else {
            this.curSelection = null;
        }
    }

    /**
     * Creates a FilterOrConstr object wrapping the TestSpecificationFilterCriterion object.
     *
     * @param constr to wrap
     */
    public FilterOrConstr(TestSpecificationFilterCriterion constr) {
        this.name = constr.getName();
        List<String> constrVals = constr.getValues();
        for (String constrVal : constrVals) {
            this.values.add(new FilterOrConstrValue(constrVal));
        }

        if (this.values.size() == 1) {
            this.curSelection = this.values.get(0);
        } else {
            this.curSelection = null;
        }
    }

    /**
     * Creates sub FilterOrConstr for the current selection and adds them to current object.
     *
     * @param nextConstr to wrap
     */
    public FilterOrConstr[] createAndAddSubConstr(List<TestSpecificationConstraint> nextConstr) {

        List<FilterOrConstr> result = new ArrayList<>();
        for (TestSpecificationConstraint constr : nextConstr) {
            FilterOrConstr foc = new FilterOrConstr(constr);
            result.add(foc);
        }

        addSubFoC(result);

        return result.toArray(new FilterOrConstr[result.size()]);
    }

    /**
     * Creates sub FilterOrConstr for the current selection and adds them to current object.
     *
     * @param nextConstr to wrap
     */
    public FilterOrConstr[] createAndAddSubFilter(List<TestSpecificationFilterCriterion> nextConstr) {

        List<FilterOrConstr> result = new ArrayList<>();
        for (TestSpecificationFilterCriterion constr : nextConstr) {
            FilterOrConstr foc = new FilterOrConstr(constr);
            result.add(foc);
        }

        addSubFoC(result);

        return result.toArray(new FilterOrConstr[result.size()]);
    }

    /**
     * Keeps only the children of the current selection; children cached for an earlier value are
     * dropped. With no selection nothing is stored.
     */
    private void addSubFoC(List<FilterOrConstr> result) {
        subFoCMap.clear();
        if (curSelection != null) {
            subFoCMap.put(curSelection.getValue(), result);
        }
    }

    /**
     * @return true if a value is selected for the first and all child-Filter/Constraints.
     */
    public boolean isAllSet() {
        // A node counts as complete only when its own value is set, its children were loaded, and
        // every child is complete in turn.
        if (curSelection == null) {
            return false;
        } else {
            List<FilterOrConstr> subFoCList = subFoCMap.get(curSelection.getValue());
            // Children not requested yet count as incomplete, even if the server might return
            // none.
            if (subFoCList == null) {
                return false;
            } else if (subFoCList.isEmpty()) {
                return true;
            } else {
                for (FilterOrConstr subFoC : subFoCList) {
                    if (!subFoC.isAllSet()) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * @return the resulting list of Scopes generated by the current selection.
     */
    public ArrayList<Scope> createScope() {
        // The scopes come in depth-first order: this node first, then each child's subtree.
        ArrayList<Scope> result = new ArrayList<>();
        createScopeRecursive(result);
        return result;
    }

    private void createScopeRecursive(List<Scope> result) {
        // An unselected node adds nothing and stops its subtree.
        if (curSelection == null) {
            return;
        }
        Scope scope = (new ObjectFactory().createScope());
        scope.setName(name);
        scope.setValue(curSelection.getValue());
        scope.setInternal(curSelection.getInternal());
        result.add(scope);
        List<FilterOrConstr> subFoCList = subFoCMap.get(curSelection.getValue());
        if (subFoCList != null) {
            for (FilterOrConstr subFoC : subFoCList) {
                subFoC.createScopeRecursive(result);
            }
        }
    }

    /**
     * @return the list of Filter/Constraints representing the current selection. Returns <code>null</code> if the
     * sub-Filter/Constraints of the selected value are not known yet and an empty list if no value is selected.
     */
    public List<FilterOrConstr> getSubFilterOrConstr() {
        // if result could not be decided for this foc -> null
        if (curSelection != null) {
            String value = curSelection.getValue();
            // containsKey separates an empty cached list, meaning no children, from a value never
            // requested, which returns null.
            if (subFoCMap.containsKey(value)) {
                return subFoCMap.get(value);
            } else {
                return null;
            }
        } else {
            // no selection -> no sub-Filter/Constraints
            return Collections.emptyList();
        }
    }

    /**
     * @return name of this filter
     */
    public String getName() {
        return name;
    }

    /**
     * @return the values of this filter
     */
    public List<FilterOrConstrValue> getValues() {
        return values;
    }

    /**
     * @return the current selection of this filter
     */
    public FilterOrConstrValue getCurSelection() {
        return curSelection;
    }

    /**
     * Sets a new selection value.
     *
     * @param curSelection to activate as the current
     */
    public void setCurSelection(FilterOrConstrValue curSelection) {
        this.curSelection = curSelection;
    }

}
