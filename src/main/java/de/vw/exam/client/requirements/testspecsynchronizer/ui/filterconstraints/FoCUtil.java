package de.vw.exam.client.requirements.testspecsynchronizer.ui.filterconstraints;

import de.vw.exam.client.utilities.util.util.TextUtil;
import de.vw.exam.shared.ws1.types.NameValueTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

/**
 * Static utility methods for FilterOrConstr object
 */
public class FoCUtil {

    /**
     * Converts the selected FoC of foc into the used NameValueTO representation.
     *
     * @param foc to convert into TO
     * @return conversion result
     */
    public static NameValueTO convertToNameTO(FilterOrConstr foc) {
        NameValueTO nvTo = TypesMeta.FACTORY.createNameValueTO();
        nvTo.setName(foc.getName());

        FilterOrConstrValue curSelection = foc.getCurSelection();
        String chainedTokens = getChainedValue(curSelection);
        nvTo.setValue(chainedTokens);
        return nvTo;
    }

    /**
     * Joins the value and the internal value of the <code>filterOrConstrValue</code> into a chained string. If
     * there is no internal value, only the value itself is returned.
     *
     * @param filterOrConstrValue to get the values from
     * @return the chained string representation of value and internal value
     */
    public static String getChainedValue(FilterOrConstrValue filterOrConstrValue) {
        final String chainedTokens;
        String internal = filterOrConstrValue.getInternal();
        String value = filterOrConstrValue.getValue();
        // Without an internal part the plain value is returned, so defaults for such values must
        // use the plain value.
        if (internal == null) {
            chainedTokens = value;
        } else {
            chainedTokens = TextUtil.chainTokens(new String[] {value, internal});
        }
        return chainedTokens;
    }
}
