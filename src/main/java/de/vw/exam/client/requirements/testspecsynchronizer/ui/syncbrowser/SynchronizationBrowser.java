package de.vw.exam.client.requirements.testspecsynchronizer.ui.syncbrowser;

import de.vw.exam.client.common.browser.AbstractBrowserView;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.ITestSpecSyncConstants;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;

import java.util.List;
import java.util.Set;

/**
 * The <code>SynchronizationBrowser</code> extends the
 * <code>AbstractBrowserView</code>.
 * 
 * 
 */
public class SynchronizationBrowser extends AbstractBrowserView {

    /**
     * command that triggered the toggle filter action in the client browser view
     */
    private static final String TOGGLE_FILTER_COMMAND =
        "command.testspecsynchronizer.toggleFilterInBrowserView.nonRestricted";

    /**
     * @return a list with strings of services that will not be considered when
     *         generating the dynamic menu contributions.
     */
    public List<String> getOmittedContributors() {
        // The list from the superclass is extended in place, so the entries it already holds stay
        // omitted as well; contributors listed here get no entry in this browser's dynamic menus.
        List<String> omittedContributors = super.getOmittedContributors();
        omittedContributors.add("de.vw.exam.client.execution.testrunner");
        omittedContributors.add("de.vw.exam.client.report.manager");
        omittedContributors.add("de.vw.exam.client.tfs.tagger");
        omittedContributors.add("de.vw.exam.client.design.composer");
        omittedContributors.add("de.vw.exam.client.requirements.doors");
        omittedContributors.add("de.vw.exam.client.design.emapping");
        omittedContributors.add("de.vw.exam.client.design.vmapping");
        omittedContributors.add("de.vw.exam.client.design.modeler");
        omittedContributors.add("de.vw.exam.client.design.sysconfig");
        omittedContributors.add("de.vw.exam.client.design.param");

        return omittedContributors;
    }

    /**
     * If the browser is not part of the application's main perspective this
     * method returns the corresponding type of the browser and creates an
     * initial type filter.
     * 
     * @return the initial filter retrieved by these types to be set on the
     *         browser.
     */
    protected Set<ElementKind> createFilter() {
        // Only these five kinds are shown initially; other element kinds stay hidden until the
        // user changes the filter.
        return ElementKindUtil.getShownTypesTO(new ElementKind[] {
            ElementKind.PACKAGE,
            ElementKind.LEGACY_TEST_CASE,
            ElementKind.TEST_CASE,
            ElementKind.SYNCHRONIZATION_CONFIGURATION,
            ElementKind.TEST_SPEC_TOOL });
    }

    /**
     * @return the id of this view.
     */
    protected String getViewId() {
        // The "nonRestricted" ids here must match the ids registered for this view and its
        // commands, or the view and its toolbar actions are not wired together.
        return "view.tss.syncbrowser.nonRestricted";
    }

    /**
     * @return the id of the toggle filter command.
     */
    protected String getToggleFilterCommandID() {
        return TOGGLE_FILTER_COMMAND;
    }

    /**
     * @return the id of the link with editor command.
     */
    @Override
    protected String getLinkWithEditorCommandId() {
        return ITestSpecSyncConstants.LINK_EDITOR_WITH_SYNCHRONIZATION_BROWSER_COMMAND_ID;
    }

    /**
     * @return the context id for the objectbrowser.
     */
    @Override
    protected String getContextId() {
        // Commands bound to this context are active only while this browser has focus.
        return ITestSpecSyncConstants.TSS_CONTEXT;
    }

}
