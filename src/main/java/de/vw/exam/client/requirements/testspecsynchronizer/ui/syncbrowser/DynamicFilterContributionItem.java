package de.vw.exam.client.requirements.testspecsynchronizer.ui.syncbrowser;

import de.vw.exam.client.common.browser.filter.AbstractFilterContributionItem;

/**
 * The <code>DynamicFilterContributionItem</code> creates an toolbar button with
 * abutton toggle filter functionality.
 * 
 */
public class DynamicFilterContributionItem extends AbstractFilterContributionItem {

    /** The id of the filter command to build the dynamic contribution for. */
    private static final String FILTER_COMMAND_ID = "command.testspecsynchronizer.syncBrowserViewFilter.nonRestricted";

    /**
     * Returns an id that serves as id that occurs in command, bindings and
     * handler contributions in plugin.xml.
     * 
     * @return an id that serves as id that occurs in command, bindings and
     *         handler contributions in plugin.xml
     */
    protected String getCommandId() {
        // The returned id must match the command id declared in plugin.xml for command, binding
        // and handler, otherwise the toolbar button has no handler to toggle.
        return FILTER_COMMAND_ID;
    }

}
