/*
 * Supplies the cell text of one mapped-attribute column in the compare viewer. Each instance is
 * fixed at construction to one attribute and one side of every pair, EXAM or remote, and turns
 * that side's attribute value into a string through AttributeUtil.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ColumnLabelProvider;

public class AttributeColumnLabelProvider extends ColumnLabelProvider {
	private RQMappedAttributeTO mappedAttribute;
	private boolean isExamVisible;

	public AttributeColumnLabelProvider(RQMappedAttributeTO mappedAttribute,
			boolean isExamVisible) {
		this.mappedAttribute = mappedAttribute;
		this.isExamVisible = isExamVisible;
	}

	@Override
	public String getText(Object element) {
		// Fails fast on any element that is not a TestCasePair; the assertion message is that
		// element's class name.
		Assert.isTrue(element instanceof TestCasePair,
				element.getClass().getSimpleName());
		TestCasePair tcp = (TestCasePair) element;
		// The column's constructor flag picks the side, so one column always reads from the same
		// side of every row.
		RQExamTestCaseTO tc = isExamVisible ? tcp.getExamTestCase() : tcp
				.getRemoteTestCase();
		RQSyncAttributeTO attr = AttributesAccessor.getAttribute(tc,
				mappedAttribute);
		return AttributeUtil.stringValueOf(attr);
	}
}
