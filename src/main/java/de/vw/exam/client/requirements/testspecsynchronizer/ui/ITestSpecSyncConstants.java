/*
 * Holds three string identifiers for the test specification synchronizer UI: one context id and
 * two command ids.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui;

/******************************************************************************
 * Konstanten fuer das Testspecsynchronizer-Interface.
 ******************************************************************************/
public interface ITestSpecSyncConstants
{
    /**
     * Fully qualified context id, unlike the two shorter command ids that follow.
     */
    String TSS_CONTEXT = "de.vw.exam.client.requirements.testspecsynchronizer.context";

    String LINK_EDITOR_WITH_SYNCHRONIZATION_BROWSER_COMMAND_ID = "command.tss.linkEditorWithSynchronizationBrowser.nonRestricted";

    String ASSIGN_MAPPED_ATTRIBUTE_COMMAND_ID = "command.testspecsynchronizer.assignMappedAttribute.editAttributeMapping";

}
