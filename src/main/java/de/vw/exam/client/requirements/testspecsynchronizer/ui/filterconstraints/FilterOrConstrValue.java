package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraintValue;

/**
 * Wrapper for the value of a Filter or Constraint.
 *
 */
public class FilterOrConstrValue {

    private String value;
    private String description;
    private String internal;

    /**
     * Creates a FilterOrConstrValue wrapping the constrVal object.
     *
     * @param constrVal to wrap
     */
    public FilterOrConstrValue(TestSpecificationConstraintValue constrVal) {
        this.value = constrVal.getValue();
        this.description = constrVal.getDescription();
        this.internal = constrVal.getInternal();
    }

    /**
     * Creates a FilterOrConstrValue wrapping the constrVal object.
     *
     * @param constrVal to wrap
     */
    public FilterOrConstrValue(String constrVal) {
        // Filter values are plain strings, so they have no description or internal part.
        this.value = constrVal;
        this.description = null;
        this.internal = null;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getInternal() {
        return internal;
    }

}
