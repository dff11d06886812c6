/*
 * Answers two boolean properties for expression evaluation: whether an element belongs to a
 * synchronized test specification, and whether a mapped attribute has an attribute assigned. The
 * test method dispatches on the property name alone. It ignores args and expectedValue, and
 * returns false for any other property name. The sync check also accepts a non-package receiver by
 * taking the first element from the inherited getFirstSelected and checking that element again.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui;

import de.vw.exam.client.common.core.commands.BasePropertyTester;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;

/**
 * Implementation of the {@link org.eclipse.core.expressions.PropertyTester}
 * for various checks concerning test specification synchronizer. 
 */
public class TestSpecSyncPropertyTester extends BasePropertyTester
{
       
    /** property for checking if context element has attribute assigned */
    public static final String PROPERTY_HAS_ATTRIBUTE_ASSIGNED = "hasAttributeAssigned"; //$NON-NLS-1$
    
    /** property for checking if context element is in sync context */
    public static final String PROPERTY_HAS_SYNC_CONTEXT = "hasSyncContext"; //$NON-NLS-1$
    
    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue)
    {
        // A switch on a String throws NullPointerException when property is null.
        switch (property)
        {
            case PROPERTY_HAS_SYNC_CONTEXT:
                return checkHasSyncContext(receiver);
            case PROPERTY_HAS_ATTRIBUTE_ASSIGNED:
                return checkHasAttributeAssigned(receiver);
            default:
                break;
        }
        return false;
    }
    
    private boolean checkHasSyncContext(Object receiver)
    {
        if (receiver instanceof PackageBrowserTO)
        {
            PackageBrowserTO pack = (PackageBrowserTO) receiver;
            return pack.isSyncedTestSpec();
        }
        
        // The receiver is not a package, so the first element from the inherited helper is tested
        // by recursion. The recursion stops when the helper returns null or when a package is
        // reached.
        Object obj = getFirstSelected(receiver);
        if (null != obj)
        {
            return checkHasSyncContext(obj);
        }
        
        return false;
    }
    
    /**
     * Returns true only for an RQMappedAttributeTO whose getAttribute() is non-null. Any other
     * receiver, including null, fails the instanceof test and gives false.
     */
    private static boolean checkHasAttributeAssigned(Object receiver)
    {
        if ( ! (receiver instanceof RQMappedAttributeTO))
        {
            return false;
        }
        RQMappedAttributeTO mappedAttr = (RQMappedAttributeTO) receiver;
        if (null != mappedAttr.getAttribute())
        {
            return true;
        }
        return false;
    }
    
}
