/*
 * Adapts one test case pair into a two-way compare input with no ancestor. The master test case
 * becomes the left element and the slave the right, each wrapped with the shared context and a
 * side flag, and each call builds a new element. The pair's sync operation is mapped onto a
 * difference kind, and merging is rejected.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.diffview;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.requirements.RQContextTO;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.compare.structuremergeviewer.ICompareInput;
import org.eclipse.compare.structuremergeviewer.ICompareInputChangeListener;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.swt.graphics.Image;

public class TestCasePairCompareInput implements ICompareInput {

    private final TestCasePair testCasePair;

    /**
     * Created lazily on the first add and set back to null when the last listener is removed, so
     * null means no listeners.
     */
    private ListenerList fListener;

    private final RQContextTO context;

    public TestCasePairCompareInput(TestCasePair testCasePair, RQContextTO context) {
        this.testCasePair = testCasePair;
        this.context = context;
    }

    @Override
    public void addCompareInputChangeListener(ICompareInputChangeListener listener) {
        if (fListener == null) {
            fListener = new ListenerList();
        }
        fListener.add(listener);
    }

    @Override
    public void removeCompareInputChangeListener(ICompareInputChangeListener listener) {
        if (fListener != null) {
            fListener.remove(listener);
            if (fListener.isEmpty()) {
                fListener = null;
            }
        }
    }

    @Override
    public void copy(boolean leftToRight) {
        // Every copy request fails; both sides are configured read-only in the view.
        throw new RuntimeException("Internal Error. Merging not supported."); //NON-NLS-1
    }

    @Override
    public ITypedElement getAncestor() {
        return null;
    }

    @Override
    public Image getImage() {
        return null;
    }

    @Override
    public int getKind() {

        // DELETE maps to deletion, UPDATE to change and CREATE to addition, and any other
        // operation reports no change; a null operation throws in the switch.
        switch (testCasePair.getSyncOperation()) {
            case DELETE:
                return Differencer.DELETION;
            case UPDATE:
                return Differencer.CHANGE;
            case CREATE:
                return Differencer.ADDITION;
            default:
                return Differencer.NO_CHANGE;
        }
    }

    @Override
    public ITypedElement getLeft() {
        // A pair without a master test case gives no left element, and a pair without a slave
        // gives no right element.
        if (testCasePair == null) {
            return null;
        } else if (testCasePair.getMasterTestCase() == null) {
            return null;
        } else {
            // true marks this element as the master side; getRight passes false for the slave.
            return new TestCaseTypedElement(testCasePair.getMasterTestCase(), context, true);
        }
    }

    @Override
    public ITypedElement getRight() {
        if (testCasePair == null) {
            return null;
        } else if (testCasePair.getSlaveTestCase() == null) {
            return null;
        } else {
            return new TestCaseTypedElement(testCasePair.getSlaveTestCase(), context, false);
        }
    }

    @Override
    public String getName() {
        // The name shown for the whole comparison is the pair's name, or null when no pair is set.
        if (testCasePair == null) {
            return null;
        } else {
            return testCasePair.getName();
        }
    }

}
