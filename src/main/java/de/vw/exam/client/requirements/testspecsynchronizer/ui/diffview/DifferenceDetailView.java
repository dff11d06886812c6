/*
 * A workbench view that shows a read-only side-by-side text comparison of a master and a slave
 * test case. On creation it builds a compare configuration with both sides non-editable, creates
 * the text merge viewer and registers itself as a selection listener on the page; dispose removes
 * that listener. When a selection's first element is a test case pair, selectionChanged wraps it
 * in a compare input and passes it to the viewer. As compare container it forwards listener
 * registration to the input and runs runnables through the workbench progress service, while
 * action bars, navigator, context menus and status messages go unused.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.diffview;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.ICompareContainer;
import org.eclipse.compare.ICompareNavigator;
import org.eclipse.compare.contentmergeviewer.TextMergeViewer;
import org.eclipse.compare.structuremergeviewer.ICompareInput;
import org.eclipse.compare.structuremergeviewer.ICompareInputChangeListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.services.IServiceLocator;

public class DifferenceDetailView extends ViewPart implements ICompareContainer, ISelectionListener {

    /**
     * Created in createPartControl; setFocus and setInput assume that method has already run.
     */
    private TextMergeViewer viewer;

    @Override
    public void createPartControl(Composite parent) {
        CompareConfiguration configuration = new CompareConfiguration();
        // The view is the container, so the merge viewer calls back into the methods below for
        // progress, listeners and services.
        configuration.setContainer(this);
        configuration.setLeftEditable(false);
        configuration.setLeftLabel("Master TestCase");
        configuration.setRightEditable(false);
        configuration.setRightLabel("Slave TestCase");

        // Supplies the side labels, rewriting the direction suffix of each test case name into
        // master or slave wording.
        configuration.setDefaultLabelProvider(new TestCaseCompareLabelProvider());
        viewer = new TextMergeViewer(parent, configuration);

        // Registered on the page so selections in any part reach selectionChanged; dispose removes
        // it so no callbacks reach a disposed viewer.
        getSite().getPage().addSelectionListener(this);

        RCPTools.setExamHelp(viewer.getControl(), this);

    }

    @Override
    public void dispose() {
        getSite().getPage().removeSelectionListener(this);
        super.dispose();
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    @Override
    public void addCompareInputChangeListener(ICompareInput input, ICompareInputChangeListener listener) {
        input.addCompareInputChangeListener(listener);
    }

    @Override
    public void removeCompareInputChangeListener(ICompareInput input, ICompareInputChangeListener listener) {
        input.removeCompareInputChangeListener(listener);
    }

    @Override
    public IActionBars getActionBars() {
        return null;
    }

    @Override
    public ICompareNavigator getNavigator() {
        return null;
    }

    @Override
    public IServiceLocator getServiceLocator() {
        return getSite();
    }

    @Override
    public IWorkbenchPart getWorkbenchPart() {
        return getSite().getPart();
    }

    @Override
    public void registerContextMenu(MenuManager menu, ISelectionProvider selectionProvider) {
        //NOP
    }

    /**
     * Runs with fork and cancel enabled through run; the checked exceptions from the progress
     * service are wrapped in RuntimeException because this interface method declares none.
     */
    @Override
    public void runAsynchronously(IRunnableWithProgress runnable) {
        try {
            run(true, true, runnable);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Exception in Runnable occured in " + DifferenceDetailView.class.getSimpleName() + ".runAsynchronously()", e);
        } catch (InterruptedException e) {
            throw new RuntimeException("Runnable interrupted in " + DifferenceDetailView.class.getSimpleName() + ".runAsynchronously()", e);
        }
    }

    @Override
    public void setStatusMessage(String message) {
        //NOP
    }

    @Override
    public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
        // With fork true the progress service runs the runnable outside the UI thread while
        // showing its progress.
        PlatformUI.getWorkbench().getProgressService().run(fork, cancelable, runnable);
    }

    public void setInput(ICompareInput input) {
        viewer.setInput(input);
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Selections that are not structured, or whose first element is not a test case pair,
        // leave the current comparison unchanged; in a multi-selection only the first element is
        // compared.
        if (!(selection instanceof IStructuredSelection)) {
            return;
        }
        IStructuredSelection strSel = (IStructuredSelection) selection;
        final Object obj = strSel.getFirstElement();
        if (!(obj instanceof TestCasePair)) {
            return;
        }
        final TestCasePair pair = (TestCasePair) obj;
        // A new input is built for each matching selection and carries the pair's context, so both
        // sides render their content with the same direction settings.
        TestCasePairCompareInput input = new TestCasePairCompareInput(pair, pair.getCtx());
        setInput(input);
    }
}
