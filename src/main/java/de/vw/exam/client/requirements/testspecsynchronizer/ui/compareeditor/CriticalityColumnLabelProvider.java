package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Simple label provider implementation for the criticality attribute column. The
 * label simply delivers Yes or No depending on the value of the Boolean attribute.
 *
 */
public class CriticalityColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		// The assertion message uses element.getClass(), so a null element throws a
		// NullPointerException before the assertion runs.
		Assert.isTrue(element instanceof TestCasePair, element.getClass().getSimpleName());
		TestCasePair tcp = (TestCasePair)element;

		return tcp.isCritical() ? "Yes" : "No";
	}
}
