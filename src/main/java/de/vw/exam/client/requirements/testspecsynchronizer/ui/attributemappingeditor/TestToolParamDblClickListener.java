/*
 * Reacts to a double click on a row of the test tool parameter table by running the
 * assign-mapped-attribute command through the active site's handler service. The clicked row
 * itself is not read here.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.ui.ITestSpecSyncConstants;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * This DoubleClickListener executes the command when double-clicking on a
 * table-row in the TestToolParamSelectionView.
 * 
 */
public class TestToolParamDblClickListener implements IDoubleClickListener {
    @Override
    public void doubleClick(DoubleClickEvent event) {
        // Double clicks that do not carry a structured selection are ignored.
        if (!(event.getSelection() instanceof IStructuredSelection))
            return;
        IHandlerService service = RCPTools.getActiveSiteService(IHandlerService.class);
        try {
            // Without a handler service on the active site, the double click does nothing.
            if (service != null)
                service.executeCommand(
                        ITestSpecSyncConstants.ASSIGN_MAPPED_ATTRIBUTE_COMMAND_ID,
                        null);
        } catch (ExecutionException | NotDefinedException | NotEnabledException e) {
            Log.logger(this).error("Unable to execute double click. "
                    + e.getMessage(), e);
        } catch (NotHandledException e) {
            // A command with no active handler is only printed to standard error, not logged like
            // the other failures.
            e.printStackTrace();
        }
    }

}
