/*
 * Command handler that takes the first element of the current structured selection and, if it is a
 * Synchronizer, removes it from the shared SynchronizerRepo singleton, turning remote or
 * synchronizer failures into an ExecutionException that names the connection.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.connectionsview;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;

import java.rmi.RemoteException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class CloseConnection extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ISelection currentSelection = HandlerUtil.getCurrentSelectionChecked(event);
		if (currentSelection != null && currentSelection instanceof IStructuredSelection) {
			Object e = ((IStructuredSelection)currentSelection).getFirstElement();
			// An empty selection, where getFirstElement yields null, or any element that is not a
			// Synchronizer, falls through so the handler does nothing.
			if (e instanceof Synchronizer) {
				Synchronizer synchronizer = (Synchronizer)e; 
				try {
					SynchronizerRepo.INSTANCE.remove(synchronizer);
				} catch (RemoteException | SynchronizerException e1) {
					// The original exception is kept as the cause, and the message names the
					// synchronizer that could not be removed.
					throw new ExecutionException("Could not disconnect from '" + synchronizer.getName() + "'.", e1);
				}
			}
		}
		return null;
	}

}
