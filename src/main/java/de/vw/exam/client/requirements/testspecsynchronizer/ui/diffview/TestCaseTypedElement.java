/*
 * Wraps one test case as a text element for the compare viewer. Its name is the test case name
 * followed by the context's direction in parentheses, which the label provider later rewrites into
 * side wording. Its contents are a string built by a diff string factory from the context and the
 * test case, returned as UTF-8 bytes with a matching charset.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.diffview;

import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.DiffStringFactory;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.eclipse.compare.IEncodedStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

public class TestCaseTypedElement implements ITypedElement, IEncodedStreamContentAccessor {

    private final RQExamTestCaseTO testCase;
    private final RQContextTO context;
    private final boolean isMaster;

    public TestCaseTypedElement(RQExamTestCaseTO testCase, RQContextTO context, boolean isMaster) {
        this.testCase = testCase;
        this.context = context;
        this.isMaster = isMaster;
    }

    @Override
    public Image getImage() {
        return ImageHelper.getImage(ImageConstants.TEST_CASE);
    }

    @Override
    public String getType() {
        // The "txt" type makes the compare framework treat the contents as plain text.
        return "txt";
    }

    @Override
    public String getName() {
        // Example: name "Case1" and direction D give "Case1 (D)"; the trailing "D)" is the ending
        // the label provider checks for.
        return testCase.getName() + " (" + context.getDirection().toString() + ")";
    }

    @Override
    public InputStream getContents() {

        // A new factory and string are built on each call, so every read renders the current state
        // of the test case.
        DiffStringFactory factory = new DiffStringFactory(context);
        final String diffString = factory.createString(testCase);
        try {
            // Encoded as UTF-8 to agree with getCharset; Java always supports UTF-8, so the catch
            // below is not reached in practice.
            return new ByteArrayInputStream(diffString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.logger(this).error("Getting contents for the DifferenceDetailView failed. " + e.getMessage(), e);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getCharset() throws CoreException {
        return StandardCharsets.UTF_8.name();
    }
}
