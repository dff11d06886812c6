/*
 * Row model for the test tool table that treats test case attributes and test step parameters
 * alike. Name and type are copied at construction, and isAttribute records which kind of object
 * the row came from.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import com.volkswagenag.tss.ws2.tns.AttributeType;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecificationAttribute;
import com.volkswagenag.tss.ws2.tns.TestStepSpecificationParameter;

public class TestToolParameter {
    private String name;
    private AttributeType type;
    private boolean isAttribute;

    public TestToolParameter(TestCaseSpecificationAttribute attr) {
        this.isAttribute = true;
        this.name = attr.getName();
        this.type = attr.getType();
    }

    public TestToolParameter(TestStepSpecificationParameter par) {
        this.isAttribute = false;
        this.name = par.getName();
        this.type = par.getType();
    }

    public String getName() {
        return name;
    }

    public AttributeType getType() {
        return this.type;
    }

    /**
     * True for rows built from a TestCaseSpecificationAttribute. The view's Type column and its
     * sorter both rely on this flag.
     */
    public boolean isAttribute() {
        return isAttribute;
    }
}
