/*
 * Workbench view showing one row per Synchronizer held in SynchronizerRepo, with a registered
 * context menu and a selection provider that handlers such as CloseConnection read.
 * createPartControl builds the table, fills it from the repository and registers the view as a
 * repository listener. Each created or disposed notification re-reads the full list on the UI
 * thread, and dispose unregisters the listener.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.connectionsview;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.ISynchronizerListener;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * View to list the connected Synchronizers And to disconnect from one.
 */
public class ConnectionsView extends ViewPart implements ISynchronizerListener {

	/**
	 * Created in createPartControl, and setFocus and refreshInput assume that has already run.
	 */
	protected TableViewer viewer;

	public ConnectionsView() {

	}

	@Override
	public void createPartControl(Composite parent) {
		Composite tableComposite = new Composite(parent, SWT.NONE);
		Table table = new Table(tableComposite, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		table.setHeaderVisible(false);
		table.setLinesVisible(false);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		viewer = new TableViewer(table);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		TableViewerColumn col = new TableViewerColumn(viewer, SWT.NONE);
		col.getColumn().setText("Synchronizer");
		col.setLabelProvider(new SynchronizerLabelProvider());
		
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		// A single column with weight 100 takes the full table width and resizes with it.
		tableColumnLayout.setColumnData(col.getColumn(), new ColumnWeightData(100));
		tableComposite.setLayout(tableColumnLayout);
		
		MenuManager menuManager = new MenuManager();
		Menu contextMenu = menuManager.createContextMenu(table);
		table.setMenu(contextMenu);
		// Passing the viewer as selection provider lets menu contributions act on the selected
		// Synchronizer.
		getSite().registerContextMenu(menuManager, viewer);
		
		viewer.setInput(SynchronizerRepo.INSTANCE.getAllSynchronizers());
		SynchronizerRepo.INSTANCE.registerSynchronizerListener(this);
		getSite().setSelectionProvider(viewer);
		RCPTools.setExamHelp(viewer.getControl(), this);
	}
	
	@Override
	public void dispose() {
		// Without this the repository singleton would keep calling refreshInput on a disposed
		// viewer.
		SynchronizerRepo.INSTANCE.unregisterSynchronizerListener(this);
	}

	@Override
	public void setFocus() {
		viewer.getTable().setFocus();
	}

	@Override
	public void synchronizerCreated(Synchronizer synchronizer) {
		refreshInput();
	}

	@Override
	public void synchronizerDisposed(Synchronizer synchronizer) {
		refreshInput();
	}
	
	private void refreshInput() {
		// syncExec runs the update on the display thread and blocks the notifying thread until it
		// finishes, because listener callbacks may arrive off the UI thread.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The whole list is fetched again instead of adding or removing the one
					// element, so the callbacks ignore their argument.
					viewer.setInput(SynchronizerRepo.INSTANCE.getAllSynchronizers());
					viewer.refresh();
				} catch (RuntimeException e) {
                    Log.logger(this).error("Internal Error setting input of ConnectionsView.", e);
                }
			}
		});
	}

}
