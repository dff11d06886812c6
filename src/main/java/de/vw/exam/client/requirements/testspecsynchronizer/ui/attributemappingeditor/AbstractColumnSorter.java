/*
 * Base class for table column sorters whose subclasses supply a comparable key for each row
 * element. doCompare orders rows by those keys, treating a null key as smaller than any value.
 * When both keys are strings, it compares them case-insensitively.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.ui.viewer.TableColumnSorter;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.TableColumn;

public abstract class AbstractColumnSorter<T extends Comparable<T>> extends TableColumnSorter 
{

	public AbstractColumnSorter(TableViewer viewer, TableColumn column) 
	{
		super(viewer, column);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int doCompare(Viewer vwr, Object e1, Object e2) 
	{
		T compE1 = getCompareable(e1);
		T compE2 = getCompareable(e2);
		
		// Null vs null gives 0, null vs a value gives -1, and a value vs null gives 1.
		if (compE1 == null)
		{
			return (compE2==null) ? 0 : -1;
		}
		else if (compE2 == null)
		{
			return 1;
		}
		else 
		{
			// For example, "abc" vs "ABD" is negative because case is ignored. Non-string keys use
			// their natural compareTo order.
			if (compE1 instanceof java.lang.String &&
				compE2 instanceof java.lang.String)
			{
				return ((String) compE1).compareToIgnoreCase((String) compE2);
			}
			else
			{
				return compE1.compareTo(compE2);
			}
		}
	}	
	
	/**
	 * Returns the value of the given element by which the column is sorted.
	 */
	protected abstract T getCompareable(Object elem);
    
	
}
