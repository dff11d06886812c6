/*
 * Builds the rows of the test tool parameter table from the Synchronizer that is set as the viewer
 * input. inputChanged stores that input. getElements ignores its own argument and queries the
 * stored tool on each call. It wraps the test case attributes first and then the test step
 * parameters into TestToolParameter rows.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import com.volkswagenag.tss.ws2.tns.TestCaseSpecificationAttribute;
import com.volkswagenag.tss.ws2.tns.TestStepSpecificationParameter;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.utilities.util.log.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Simple Provider for creating a list with the TestCaseSpecificationAttributes
 * and TestStepSpecificationParameters of the test specification tool.
 * 
 */
public final class TestToolParamContentProvider implements
        IStructuredContentProvider {
    /**
     * The test specification tool.
     */
    private Synchronizer testSpecTool;

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        this.testSpecTool = (Synchronizer) newInput;
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object[] getElements(Object inputElement) {

        List<Object> result = new ArrayList<Object>();

        // With no input, for example after the view has been cleared, the table gets an empty
        // array.
        if (testSpecTool == null)
            return result.toArray();

        try {
            List<TestCaseSpecificationAttribute> attributes = testSpecTool
                    .getAttributes();
            if (attributes != null)
                for (TestCaseSpecificationAttribute attr : attributes) {
                    result.add(new TestToolParameter(attr));
                }

            // If fetching the attributes throws, this call is skipped and no rows are returned. If
            // this call throws, the attributes already collected are still returned.
            List<TestStepSpecificationParameter> parameters = testSpecTool
                    .getParameters(null);

            if (parameters != null) {
                for (TestStepSpecificationParameter par : parameters) {
                    result.add(new TestToolParameter(par));
                }
            }

        } catch (RemoteException | SynchronizerException e) {
            // Remote and synchronizer failures are only logged, so the viewer still receives the
            // array, which may be empty or partial.
            Log.logger(this)
                    .error("Requesting the TestStepSpecificationParameters and"
                            + " TestCaseSpecificationAttributes from the"
                            + " TestSpecification Tool failed.", e);
        }
        return result.toArray();
    }
}
