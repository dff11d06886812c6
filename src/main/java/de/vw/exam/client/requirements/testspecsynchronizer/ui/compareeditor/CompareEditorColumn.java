/*
 * Describes the fixed columns of the compare editor: each constant carries a header title and a
 * default pixel width, and its ordinal is the table column index the editor sorts by.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;

public enum CompareEditorColumn {

    TEST_CASE_NAME ("Test Case", 400),
    SYNC_ID_STATE ("Sync ID State", 100),
    EXAM_TEST_CASE_STATE ("EXAM State", 150),
    REMOTE_TEST_CASE_STATE ("Tool State", 150),
    CURRENT_TEST_CASE_STATE ("Set State to", 150),
    SYNC_OP ("Diff", 100),
    CRITICALITY ("Criticality", 100),
    SYNC_ID ("Sync ID", 100),
    EXTERNAL_BASELINE_ID ("External Baseline", 100),
    EXAM_PATH ("EXAM Path", 250),
    TOOL_PATH ("Tool Path", 250);

    /**
     * Token in a title that getColumnTitle replaces with the synchronizer's name; no current title
     * contains it, so all titles come back unchanged.
     */
    static final String PLACEHOLDER_REMOTE = "%R";

    private String columnTitle;
    private int defaultWidth;

    private CompareEditorColumn(String columnTitle, int defaultWidth) {
        this.columnTitle = columnTitle;
        this.defaultWidth = defaultWidth;
    }

    public String getColumnTitle(Synchronizer synchronizer) {
        return columnTitle.replaceAll(PLACEHOLDER_REMOTE, synchronizer.getName());
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public String getRawColumnTitle() {
        return columnTitle;
    }

}
