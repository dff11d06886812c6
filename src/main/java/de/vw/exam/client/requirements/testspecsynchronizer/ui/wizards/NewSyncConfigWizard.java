/*
 * Wizard that creates a synchronization configuration element. The base class supplies the general
 * pages, and this class supplies the banner image and element kind. addAdditionalPages appends the
 * configuration page, and createElement builds a fresh creation object that this page fills with
 * the tool, parent and generator.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.wizards;

import de.vw.exam.client.common.wizards.AbstractEXAMNewSimpleWizard;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateMeta;
import de.vw.exam.shared.ws1.create.CreateSynchronizationConfigurationTO;

public class NewSyncConfigWizard extends AbstractEXAMNewSimpleWizard {
    private NewSyncConfigWizardPage syncConfigPage;

    @Override
    public ExamImageDescriptor getExamImageDescriptor() {
        return ImageConstants.WIZBAN_NEW_SYNC_CONFIG;
    }

    @Override
    public ElementKind getKindOfResourceToCreate() {
        return ElementKind.SYNCHRONIZATION_CONFIGURATION;
    }

    @Override
    public CreateElementTO createElement() {
        CreateSynchronizationConfigurationTO newSyncConfig = CreateMeta.FACTORY.createCreateSynchronizationConfigurationTO();
        // syncConfigPage is assigned only in addAdditionalPages, so that must have run before
        // createElement.
        syncConfigPage.fillCreateElementTO(newSyncConfig);
        return newSyncConfig;
    }

    @Override
    public void addAdditionalPages() {
        syncConfigPage = new NewSyncConfigWizardPage("SynchronizationConfiguration");
        syncConfigPage.setDescription("Configure SynchronizationConfiguration specific settings");
        syncConfigPage.setHelp(getFullHelpID());
        addPage(syncConfigPage);
    }
}
