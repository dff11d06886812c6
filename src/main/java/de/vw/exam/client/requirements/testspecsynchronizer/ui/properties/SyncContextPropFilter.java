/*
 * Decides whether the sync-context property section applies to a selection. It requires the
 * PROPERTIES_OTHER functional right, turns the object into a PackageTO either directly or through
 * an adapter, and accepts only a visible PackageBrowserTO marked as a synced test specification.
 * Every other case returns false.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IPackageTOAdapter;
import de.vw.exam.client.utilities.util.functionalrights.FunctionalRightHelper;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.jface.viewers.IFilter;

/**
 * Synchronization context is supported for synchronized packages
 *
 */
public class SyncContextPropFilter implements IFilter {
	@Override
	public boolean select(final Object toTest) {
		if (!FunctionalRightHelper.hasFunctionalRight(FunctionalRight.PROPERTIES_OTHER)) {
			return false;
		}
		PackageTO element = null;
		// A non-package object without an adapter leaves element null and is rejected.
		if (toTest instanceof PackageTO) {
			element = (PackageTO) toTest;
		} else {
			IPackageTOAdapter adapter = ExamAdapterManager.getAdapter(toTest, IPackageTOAdapter.class);
			if (adapter != null) {
				element = adapter.adaptToPackageTO(toTest);
			}
		}
		if (element != null && element.isVisible()) {
			// Only PackageBrowserTO carries the synced flag, so a visible PackageTO of any other
			// kind is rejected.
			if (element instanceof PackageBrowserTO) {
				return ((PackageBrowserTO) element).isSyncedTestSpec();
			}
		}
		return false;
	}
}
