/*
 * Produces the labels and images for the two sides of the test case comparison. Side names end in
 * the sync direction literal plus a closing parenthesis, and the left and right label methods
 * replace that ending with master or slave wording chosen by direction and side. Images and the
 * ancestor label come straight from the compare input's elements, with null when an element is
 * absent. Listeners are kept in a list, but nothing in this class notifies them.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.diffview;

import de.vw.exam.shared.ws1.basetypes.Synchronization;

import org.eclipse.compare.ICompareInputLabelProvider;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.ICompareInput;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class TestCaseCompareLabelProvider implements ICompareInputLabelProvider {

    /**
     * Labels ending in this literal followed by ")" are rewritten below; the "(" before the
     * literal is kept, so each replacement constant supplies only the text and the closing
     * parenthesis.
     */
    private final static String DIR_E2X_SUFFIX = String.format("%s)", Synchronization.EXAM_TO_X.getLiteral());
    private final static String DIR_X2E_SUFFIX = String.format("%s)", Synchronization.XTO_EXAM.getLiteral());

    private final static String E_MASTER = "Master - EXAM)";
    private final static String E_SLAVE = "Slave - EXAM)";

    private final static String X_MASTER = "Master - Tool)";
    private final static String X_SLAVE = "Slave - Tool)";

    /**
     * Holds listeners added through addListener; no code here fires events to them.
     */
    private final ListenerList labelProviderListeners = new ListenerList();

    @Override
    public Image getAncestorImage(Object input) {
        ITypedElement ancestor = ((ICompareInput) input).getAncestor();
        return ancestor == null ? null : ancestor.getImage();
    }

    @Override
    public String getAncestorLabel(Object input) {
        ITypedElement ancestor = ((ICompareInput) input).getAncestor();
        return ancestor == null ? null : ancestor.getName();
    }

    @Override
    public Image getLeftImage(Object input) {
        ITypedElement left = ((ICompareInput) input).getLeft();
        return left == null ? null : left.getImage();
    }

    @Override
    public String getLeftLabel(Object input) {
        ITypedElement left = ((ICompareInput) input).getLeft();
        if (left == null) {
            return null;
        }
        String label = left.getName();

        // Search for X2E or E2X:
        if (label.endsWith(DIR_E2X_SUFFIX)) {

            // Replace suffix:
            label = String.format("%s%s", label.substring(0, label.length() - DIR_E2X_SUFFIX.length()), E_MASTER);

        } else if (label.endsWith(DIR_X2E_SUFFIX)) {

            // Replace suffix:
            label = String.format("%s%s", label.substring(0, label.length() - DIR_X2E_SUFFIX.length()), X_MASTER);
        }

        return label;
    }

    @Override
    public Image getRightImage(Object input) {
        ITypedElement right = ((ICompareInput) input).getRight();
        return right == null ? null : right.getImage();
    }

    @Override
    public String getRightLabel(Object input) {
        ITypedElement right = ((ICompareInput) input).getRight();

        if (right == null) {
            return null;
        }

        String label = right.getName();

        // Search for X2E or E2X:
        if (label.endsWith(DIR_E2X_SUFFIX)) {

            // Replace suffix:
            label = String.format("%s%s", label.substring(0, label.length() - DIR_E2X_SUFFIX.length()), X_SLAVE);

        } else if (label.endsWith(DIR_X2E_SUFFIX)) {

            // Replace suffix:
            label = String.format("%s%s", label.substring(0, label.length() - DIR_X2E_SUFFIX.length()), E_SLAVE);
        }

        return label;
    }

    @Override
    public Image getImage(Object element) {
        return ((ICompareInput) element).getImage();
    }

    @Override
    public String getText(Object element) {
        return ((ICompareInput) element).getName();
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
        labelProviderListeners.add(listener);
    }

    @Override
    public void dispose() {
        // NOP
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Returning true makes every property change count as one that affects the labels.
        return true;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
        labelProviderListeners.remove(listener);
    }

}
