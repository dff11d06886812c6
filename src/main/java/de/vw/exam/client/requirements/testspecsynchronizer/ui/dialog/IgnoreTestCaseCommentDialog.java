/*
 * Shows a resizable dialog that asks for a comment before the selected test cases are ignored.
 * Each edit of the multi-line text copies its content into the comment field and then enables the
 * Ignore button only when that text is not blank. Callers read the result through getComment.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class IgnoreTestCaseCommentDialog extends TrayDialog implements ModifyListener 
{
	private Text commentText;
	private String comment;

	public IgnoreTestCaseCommentDialog(Shell shell) 
	{ 
		super(shell); 
	    // Adds SWT.RESIZE to the inherited shell style so the user can resize the dialog.
	    setShellStyle(getShellStyle() | SWT.RESIZE); 
	    setHelpAvailable(false);
	} 	

	@Override
	protected Control createDialogArea(Composite parent)
	{
		getShell().setText("Ignore TestCases");
		Composite composite = (Composite) super.createDialogArea(parent);
		
		Composite client = new Composite(composite, SWT.NONE);
		client.setLayout(new GridLayout(1, false));
		
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		// These hints give the client area a preferred size of 500 by 200 pixels.
		data.widthHint = 500;
		data.heightHint = 200;
		client.setLayoutData(data);
		
		Label l = new Label(client, SWT.NONE);
		l.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));
		l.setText("In future the selected TestCase(s) will be ignored. Please provide a comment:");
		
		commentText = new Text(client, SWT.MULTI | SWT.WRAP | SWT.BORDER);
		commentText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		commentText.setToolTipText("Please enter at least 1 character");
		commentText.addModifyListener(this);
		
		return client;
	}
	
    protected void createButtonsForButtonBar(Composite parent) 
    { 
        Button ignoreButton =  createButton(parent, IDialogConstants.OK_ID, IDialogConstants.IGNORE_LABEL, true);
        // Starts disabled because the text is empty; validateInput enables it after the first
        // non-blank edit.
        ignoreButton.setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false); 
    } 	
    
    public void modifyText(ModifyEvent e) 
    {
        // The comment field stays null until the first edit, so getComment returns null if nothing
        // was typed.
        this.comment = commentText.getText();
        validateInput();
    } 
    
    private void validateInput() 
    {
    	boolean okButtonState = false;
        // Example: "  " trims to "", length 0, so the button stays disabled; " a" trims to "a", so
        // it is enabled.
        if (this.comment != null && this.comment.trim().length() >= 1) 
        {
        	okButtonState = true;
        }
    	
    	// OK_ID identifies the Ignore button made in createButtonsForButtonBar.
    	Button okButton = getButton(IDialogConstants.OK_ID);
        okButton.setEnabled(okButtonState);
    }
    
    public String getComment()
    {
    	return comment;
    }
}
