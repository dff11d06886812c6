/*
 * Wizard page that loads the tool behind a synchronization configuration, shows its constraints
 * and filter criteria in two tree viewers, and gathers the entered values into a create request.
 * createPageContent must run first, since setInitialValues asserts that the viewers and content
 * providers exist before it hands them defaults and a synchronizer. Editing a constraint calls
 * validateConstraintsViewer. When every root constraint is set, it builds scopes from them and
 * makes those the filter tree's input; otherwise it clears the filter tree. checkConstraint judges
 * only the filter tree, and fillCreateElementTO flattens both trees into name/value lists.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import com.volkswagenag.tss.ws2.tns.Scope;

import de.vw.exam.client.common.wizards.page.GridWizardPage;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints.ConstraintContentProvider;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints.FilterContentProvider;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints.FilterOrConstr;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints.FoCTreeViewerCreator;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints.FoCUtil;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.types.NameValueTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NewSyncContextWizardPage2
	extends GridWizardPage
{

	private TreeViewer constrTreeViewer;
	private TreeViewer filterTreeViewer;

	private ConstraintContentProvider constrContentProvider;
	private FilterContentProvider filterContentProvider;

	/**
	 * Default maps last accepted by setInitialValues; they are also handed to each content
	 * provider when it is created, and may still be null at that point.
	 */
	private Map<String, String> constrDefaults;
	private Map<String, String> filterDefaults;

	public NewSyncContextWizardPage2( String pageName ) {
		super( pageName, 1 );
	}

	/**
	 * Precondition: the page content has been created, and syncConfig is not null because its id
	 * is read unguarded.
	 */
	public void setInitialValues(
			SynchronizationConfigurationBrowserTO syncConfig,
			Map<String, String> constrDefaultValues,
			Map<String, String> filterDefaultValues ) {

		Assert.isNotNull( constrContentProvider );
		Assert.isNotNull( constrTreeViewer );
		Assert.isNotNull( filterContentProvider );
		Assert.isNotNull( filterTreeViewer );

		// A null map leaves the provider's earlier defaults in place rather than clearing them.
		if ( filterContentProvider != null
				&& filterDefaultValues != null ) {
			filterDefaults = filterDefaultValues;
			filterContentProvider.setDefaultValues( filterDefaults );
		}

		if ( constrContentProvider != null
				&& constrDefaultValues != null ) {
			constrDefaults = constrDefaultValues;
			constrContentProvider.setDefaultValues( constrDefaults );
		}

		try {
			RQTestSpecToolTO tool =
				ExamServerRepo.INSTANCE.srv().requirements()
						.tssGetToolForConfig( syncConfig.getId() );
			// With no tool for this configuration, the page shows an error and both trees keep no
			// input.
			if ( tool == null ) {
				failConnect( null );
				return;
			}

			// The same synchronizer is given to both content providers and set as input on both
			// viewers, so both trees read from one tool connection.
			Synchronizer synchronizer =
				SynchronizerRepo.INSTANCE.getOrCreate( tool );

			constrContentProvider.setSynchronizer( synchronizer );
			constrTreeViewer.setInput( synchronizer );
			filterContentProvider.setSynchronizer( synchronizer );
			filterTreeViewer.setInput( synchronizer );
		}
		catch ( CoreException
						| RemoteException
						| SynchronizerException
						| ExamException
		e ) {
			// Any server, synchronizer or core failure ends the same way as a missing tool: an
			// error status that carries the exception as its cause.
			failConnect( e );
			return;
		}

		// The constraint tree is expanded before validation, so nested constraints are visible;
		// validation then fills the filter tree from the current constraint values.
		constrTreeViewer.expandAll();

		validateConstraintsViewer();
	}

	/**
	 * Builds an error status with the exception as its cause (null when no tool was found), shows
	 * it on the page and writes it to the log.
	 */
	private void failConnect( Exception e ) {
		IStatus result = new Status( IStatus.ERROR,
				Activator.PLUGIN_ID,
				"Could not connect to SynchronizationTool", e );
		setPageStatus( result, false );
		Log.logger( this ).log( result );
	}

	@Override
	protected void createPageContent( Composite grid ) {
		createConstraintPart( grid );
		createSeparator( grid );
		createFilterPart( grid );

		setPageStatus( Status.OK_STATUS, false );
	}

	private void createConstraintPart( Composite grid ) {
		new Label( grid, SWT.NONE )
				.setText( "Constraints of the TestSpecification Tool:" );

		// Each edit of a constraint value revalidates and rebuilds the filter tree's input.
		ModifyListener constrModListener = new ModifyListener() {

			@Override
			public void modifyText( ModifyEvent e ) {
				validateConstraintsViewer();
			}
		};

		constrTreeViewer =
			FoCTreeViewerCreator.createFoCTreeViewer( grid,
					"Constraint name", constrModListener, true );
		constrTreeViewer.getControl().setLayoutData(
				new GridData( SWT.FILL, SWT.FILL, true, true ) );

		constrContentProvider = new ConstraintContentProvider();
		constrContentProvider.setDefaultValues( constrDefaults );
		constrTreeViewer.setContentProvider( constrContentProvider );
	}

	private void createFilterPart( Composite grid ) {
		new Label( grid, SWT.NONE )
				.setText( "Filter Criterions of the TestSpecification Tool:" );

		filterTreeViewer =
			FoCTreeViewerCreator.createFoCTreeViewer( grid,
					"Filter Criterion", this, false );
		filterTreeViewer.getControl().setLayoutData(
				new GridData( SWT.FILL, SWT.FILL, true, true ) );

		filterContentProvider = new FilterContentProvider();
		filterContentProvider.setDefaultValues( filterDefaults );
		filterTreeViewer.setContentProvider( filterContentProvider );
	}

	/**
	 * Filter criteria depend on the constraint values, so the filter tree gets input only when
	 * every root constraint reports all of its values set.
	 */
	void validateConstraintsViewer() {
		IStatus status = Status.OK_STATUS;

		if ( !isAllSet( constrContentProvider.getRootFoCs() ) ) {
			status = createErrorStatus( "Provide a value for all Constraints." );
			// Clearing the input empties the filter tree, so no filters built for an earlier,
			// complete set of constraints remain on show.
			filterTreeViewer.setInput( null );
		}
		else {
			Scope[] scope =
				createScope( constrContentProvider.getRootFoCs() );
			filterTreeViewer.setInput( scope );
			filterTreeViewer.expandAll();
		}

		if ( status.isOK() ) {
			// With valid constraints, control passes to the page's own modify handling with no
			// event; checkConstraint here never reads its event argument.
			modifyText( null );
		}
		else {
			setPageStatus( status, true );
		}

	}

	@Override
	protected boolean checkConstraint( ModifyEvent e ) {
		IStatus status = Status.OK_STATUS;

		// A null or incomplete filter list gives an error; a complete list resets the page status
		// to OK.
		if ( !isAllSet( filterContentProvider.getRootFoCs() ) ) {
			status =
					createErrorStatus( "Provide a value for all Filter Criterions." );
		}
		setPageStatus( status, true );

		return status.isOK();
	}

	/**
	 * A null list counts as not set, while an empty list counts as all set, because the loop never
	 * runs; for example, roots A and B with B incomplete give false.
	 */
	private static boolean isAllSet( List<FilterOrConstr> rootConstr ) {
		if ( rootConstr == null )
			return false;

		for ( FilterOrConstr foc : rootConstr ) {
			if ( !foc.isAllSet() )
				return false;
		}

		return true;
	}

	/**
	 * Concatenates the scopes of each root in list order; roots that yield no scopes add nothing.
	 */
	private static Scope[] createScope( List<FilterOrConstr> rootConstr ) {

		List<Scope> result = new ArrayList<Scope>();
		for ( FilterOrConstr foc : rootConstr ) {
			result.addAll( foc.createScope() );
		}

		return result.toArray( new Scope[0] );
	}

	/**
	 * Appends to the request's existing constraint and filter lists rather than replacing them.
	 */
	public void fillCreateElementTO( RQCreateSyncContextTO newSyncContext ) {

		newSyncContext.getConstraints().addAll(
				createConstrNameTOsForSelection() );
		newSyncContext.getFilter().addAll( createFilterNameTOsForSelection() );
	}

	public List<NameValueTO> createFilterNameTOsForSelection() {
		List<NameValueTO> result = new ArrayList<NameValueTO>();
		convertToNameTORecursive( filterContentProvider.getRootFoCs(),
				result );
		return result;
	}

	public List<NameValueTO> createConstrNameTOsForSelection() {
		List<NameValueTO> result = new ArrayList<NameValueTO>();
		convertToNameTORecursive( constrContentProvider.getRootFoCs(),
				result );
		return result;
	}

	/**
	 * Depth-first, parent before children: root A with children B and C, and root D, gives A, B,
	 * C, D. A null child list would throw in the loop.
	 */
	private static void convertToNameTORecursive(
			List<FilterOrConstr> focList, List<NameValueTO> result ) {

		for ( FilterOrConstr foc : focList ) {
			NameValueTO nvTo = FoCUtil.convertToNameTO( foc );

			result.add( nvTo );
			convertToNameTORecursive( foc.getSubFilterOrConstr(), result );
		}
	}

	public TreeViewer getConstrTreeViewer() {
		return constrTreeViewer;
	}
}
