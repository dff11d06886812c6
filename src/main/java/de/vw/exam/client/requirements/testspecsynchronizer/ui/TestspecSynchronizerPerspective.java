/*
 * Builds the initial layout of the synchronizer perspective around a visible editor area. It
 * places the sync browser on the left and the test spec browser and test tool parameter view on
 * the right. A connections view sits below the right folder, and the property sheet and a diff
 * view sit below the editor.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class TestspecSynchronizerPerspective implements IPerspectiveFactory
{
    public void createInitialLayout(IPageLayout layout)
    {
        String editorArea = layout.getEditorArea();

        layout.setEditorAreaVisible(true);

        // With LEFT and a ratio of 0.25, this folder takes 25% of the editor area's width.
        IFolderLayout left = layout.createFolder("left", //$NON-NLS-1$
                IPageLayout.LEFT, 0.25f, editorArea);
        left.addView("view.tss.syncbrowser.nonRestricted"); //$NON-NLS-1$                

        // With RIGHT and a ratio of 0.7, the editor keeps 70% of the width and this folder gets
        // 30%.
        IFolderLayout right = layout.createFolder("right", //$NON-NLS-1$
                IPageLayout.RIGHT, 0.7f, editorArea);
        right.addView("view.tss.testspecbrowser.nonRestricted"); //$NON-NLS-1$                        
        right.addView("view.tss.testtoolparameterview.nonRestricted"); //$NON-NLS-1$      
        
        // The reference is the "right" folder by id, so that folder must be created first. With a
        // ratio of 0.65 it keeps 65% of its height, leaving 35% for this folder.
        IFolderLayout bottomright = layout.createFolder("bottomright", IPageLayout.BOTTOM, 0.65f, "right"); //$NON-NLS-1$ //$NON-NLS-2$
        bottomright.addView("view.tss.connections.nonRestricted"); //$NON-NLS-1$  

        IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.65f, editorArea); //$NON-NLS-1$
        bottom.addView(IPageLayout.ID_PROP_SHEET);
        bottom.addView("view.tss.diff.nonRestricted"); //$NON-NLS-1$               
    }
}
