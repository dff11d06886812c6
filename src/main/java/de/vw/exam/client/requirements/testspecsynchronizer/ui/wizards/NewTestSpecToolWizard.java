/*
 * Wizard for creating a test specification tool: it adds a single settings page, and createElement
 * builds a new create transfer object that this page fills from its fields.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.wizards.AbstractEXAMNewSimpleWizard;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateMeta;
import de.vw.exam.shared.ws1.create.CreateTestSpecToolTO;

public class NewTestSpecToolWizard
	extends AbstractEXAMNewSimpleWizard {

	private NewTestSpecToolWizardPage testSpecToolPage;

	public NewTestSpecToolWizard() {
	}

	@Override
	public ExamImageDescriptor getExamImageDescriptor() {
		return ImageConstants.WIZBAN_NEW_TEST_SPEC_TOOL;
	}

	@Override
	public ElementKind getKindOfResourceToCreate() {
		return ElementKind.TEST_SPEC_TOOL;
	}

	/**
	 * Reads the page's current values, so addAdditionalPages must already have created
	 * testSpecToolPage.
	 */
	@Override
	public CreateElementTO createElement() {
		CreateTestSpecToolTO newTestSpecTool =
			CreateMeta.FACTORY.createCreateTestSpecToolTO();
		testSpecToolPage.fillCreateElementTO( newTestSpecTool );
		return newTestSpecTool;
	}

	@Override
	public void addAdditionalPages() {
		testSpecToolPage =
			new NewTestSpecToolWizardPage( "TestSpecificationTool" );

		testSpecToolPage
				.setDescription( "Configure TestSpecificationTool specific settings." );

		testSpecToolPage.setHelp( getFullHelpID() );
		addPage( testSpecToolPage );
	}

}
