/*
 * Property filter for test specification tool elements; it passes the TestSpecToolTO class and the
 * TEST_SPEC_TOOL element kind to the typed base filter.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.properties;

import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.shared.ws1.base.TestSpecToolTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class TestSpecToolTOPropertyFilter extends BasePropertyFilterTyped<TestSpecToolTO> {

    public TestSpecToolTOPropertyFilter() {
        super(TestSpecToolTO.class, ElementKind.TEST_SPEC_TOOL);
    }
}
