/*
 * Two-column wizard page that collects the type, URL and free-text options for a new test
 * specification tool. The type combo is read-only and lists the synchronizer names available when
 * the page is built. All three fields report edits to the page itself. checkConstraint accepts the
 * page once a type has been chosen, and fillCreateElementTO copies the three texts into the create
 * object unchanged.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.wizards.page.GridWizardPage;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerFactory;
import de.vw.exam.shared.ws1.create.CreateTestSpecToolTO;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewTestSpecToolWizardPage
	extends GridWizardPage {

	private Combo testToolTypeCombo;
	private Text urlText;
	private Text optionText;

	public NewTestSpecToolWizardPage( String pageName ) {
		super( pageName, 2 );
	}

	@Override
	protected void createPageContent( Composite grid ) {

		createTestToolTypePart( grid );
		createUrlPart( grid );
		createOptionsPart( grid );
	}

	private void createTestToolTypePart( Composite grid ) {

		Label label = new Label( grid, SWT.NONE );
		label.setText( "Type:" );
		label.setLayoutData( new GridData( SWT.BEGINNING, SWT.BEGINNING, false,
				false ) );

		// Read-only, so the type can only be one of the listed synchronizer names; its text stays
		// empty until the user picks one.
		testToolTypeCombo = new Combo( grid, SWT.READ_ONLY );
		testToolTypeCombo.setLayoutData( new GridData( SWT.FILL, SWT.BEGINNING,
				true, false ) );
		testToolTypeCombo.addModifyListener( this );

		List<String> synchronizerNames =
			SynchronizerFactory.getAvailableSynchronizerNames();
		testToolTypeCombo.setItems( synchronizerNames
				.toArray( new String[0] ) );
		decorateFieldAsRequired( testToolTypeCombo );
	}

	private void createUrlPart( Composite grid ) {

		Label label = new Label( grid, SWT.NONE );
		label.setText( "URL:" );

		urlText = new Text( grid, SWT.BORDER );
		urlText.addModifyListener( this );
		urlText.setLayoutData( new GridData( SWT.FILL, SWT.BEGINNING, true,
				false ) );
	}

	private void createOptionsPart( Composite grid ) {
		Label label = new Label( grid, SWT.NONE );
		label.setText( "Options:" );
		label.setLayoutData( new GridData( SWT.BEGINNING, SWT.BEGINNING, false,
				false ) );

		// Multi-line, and its layout fills and grabs the remaining space both ways, so the options
		// field takes up the rest of the page.
		optionText = new Text( grid, SWT.BORDER | SWT.MULTI );
		optionText.addModifyListener( this );
		optionText.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true,
				true ) );
	}

	@Override
	protected boolean checkConstraint( ModifyEvent e ) {
		IStatus status = Status.OK_STATUS;

		// Only the type is required: an empty URL or an empty options field still passes, while an
		// empty combo, as before any pick, gives an error.
		if ( testToolTypeCombo.getText().isEmpty() ) {
			status = createErrorStatus( "Select a TestSpecificationTool Type." );
		}

		setPageStatus( status, true );
		return status.isOK();
	}

	/**
	 * The texts are copied as entered, without trimming, so an untouched URL field is sent as an
	 * empty string.
	 */
	public void fillCreateElementTO( CreateTestSpecToolTO newTestTool ) {
		newTestTool.setAdapter( testToolTypeCombo.getText() );
		newTestTool.setUrl( urlText.getText() );
		newTestTool.setOptions( optionText.getText() );
	}

}
