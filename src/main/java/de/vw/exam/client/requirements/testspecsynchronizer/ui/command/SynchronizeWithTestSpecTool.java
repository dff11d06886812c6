/*
 * Runs synchronization of the compare editor's test cases as an Eclipse command and reports the
 * outcome. execute checks that an editor is open, that at least one pair is checked and that every
 * checked pair has a test case state. For the XTO_EXAM direction it also looks for a possible mix
 * of legacy and non-legacy test cases. It then asks for confirmation with per-operation counts and
 * schedules a SynchronizeJob over the editor's test cases to synchronize, passing this handler as
 * listener. When the job calls synchronizationDone, the UI thread shows a result dialog, announces
 * the changed package on success and clears the editor.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.command;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.client.requirements.testspecsynchronizer.core.sync.CsvProtocolWriter;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.compareeditor.CompareEditor;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.dialogs.TransferResultDialog;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.util.Util;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.Synchronization;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.types.StatusTO;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command handler that synchronizes the checked test cases of the compare
 * editor and reports the result.
 */
public class SynchronizeWithTestSpecTool extends AbstractHandler implements
		SynchronizeResultListener {

	/** Window Title for Confirmation Dialog */
	private static final String CONFSYNC_DLG_TITLE = "Please Confirm Synchronization";
	/** Window Text for Confirmation Dialog */
	private static final String CONFSYNC_DLG_TEXT = "The following operations will be performed:"
			+ "\n\n"
			+ "%d\t TestCases will be created in %s"
			+ "\n"
			+ "%d\t TestCases will be updated"
			+ "\n"
			+ "%d\t TestCases will be deleted in %s"
			+ "\n";

	/** Window Title for no Selection Info Dialog */
	private static final String NOTHINGSEL_DLG_TITLE = "Synchronization not started";
	/** Window Text for no Selection Info Dialog */
	private static final String NOTHINGSEL_DLG_TEXT = "No test cases selected";

	/**
	 * Appended to the confirmation text only when a counted pair creates duplicate sync ids and
	 * the direction is not EXAM_TO_X.
	 */
	private static final String COPYDELETE_DLG_TEXT = "\nOne or more"
			+ " TestCase or Packages will be moved into the model domain"
			+ " of the synchronization package.";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		CompareEditor editor = CompareEditor.getInstance();
		if (editor == null) {
			throw new ExecutionException("No Compare Editor active");
		}

		// check if one or more TestCaseStates are not set
		Object[] selectedTestCases = editor.getViewer().getCheckedElements();
		// A null array and an empty array both show the same information and end the command
		// without scheduling anything.
		if (selectedTestCases == null) {
			MessageDialog.openInformation(null, NOTHINGSEL_DLG_TITLE,
					NOTHINGSEL_DLG_TEXT);
			return null;
		}
		if (selectedTestCases.length == 0) {
			MessageDialog.openInformation(null, NOTHINGSEL_DLG_TITLE,
					NOTHINGSEL_DLG_TEXT);
			return null;
		}
		// Each checked element is cast to TestCasePair, and a single pair without a state blocks
		// the whole run.
		for (Object o : selectedTestCases) {
			TestCasePair tcPair = (TestCasePair) o;
			if (tcPair.getCurrentTestCaseState() == null) {
				MessageDialog.openError(HandlerUtil
						.getActiveShellChecked(event),
						"Synchronization not allowed",
						"Please select a TestCaseState to set for "
								+ "all TestCases before synchronization.");
				return null;
			}
		}

		// The mixture check scans all viewer input, not just the checked pairs. It skips pairs
		// without a slave test case and pairs being created or deleted, so only pairs that stay in
		// place count. Example: with createLegacyMainFlows true, an UPDATE pair whose slave has
		// isLegacy false sets the flag.
		boolean potentialTestCaseMixture = false;
		if (editor.getSyncContext().getDirection() == Synchronization.XTO_EXAM) {
			boolean isCreateLegacyTestCases = editor.getSyncContext()
					.isCreateLegacyMainFlows();

			// ArrayContentProvider turns the viewer input, an array or a collection, into an
			// Object array.
			Object[] inputs = (new ArrayContentProvider()).getElements(editor
					.getViewer().getInput());
			for (Object o : inputs) {
				TestCasePair tcPair = (TestCasePair) o;
				if (tcPair.getSlaveTestCase() == null) {
					continue;
				}
				if (tcPair.getSyncOperation() == SyncOperation.CREATE
						|| tcPair.getSyncOperation() == SyncOperation.DELETE) {
					continue;
				}
				if (isCreateLegacyTestCases != tcPair.getSlaveTestCase()
						.isLegacy()) {
					potentialTestCaseMixture = true;
				}
			}
		}

		// Only EXAM_TO_X counts as syncing to the tool; every other direction names EXAM as the
		// target in the dialog.
		boolean syncToTool = Synchronization.EXAM_TO_X.equals(editor
				.getSyncContext().getDirection());
		if (!showSyncConfirmDialog(selectedTestCases, syncToTool,
				potentialTestCaseMixture)) {
			return null;
		}

		SynchronizeJob job = new SynchronizeJob(editor.getExamPackageId(),
				editor.getToolElementName(), editor.getToolBaselineId(),
				editor.getSyncContext(), editor.getTestCasesToSynchronize(),
				this);
		// Marks the job as user-initiated so the workbench shows its progress. schedule returns at
		// once, so execute finishes before the sync and results arrive through
		// synchronizationDone.
		job.setUser(true);
		job.schedule();

		return null;
	}

	/**
	 * Counts the operations of the given pairs, builds the confirmation text and returns true only
	 * if the user confirms.
	 */
	private static boolean showSyncConfirmDialog(Object[] pairs,
			boolean syncToTool, boolean potentialTestCaseMixture) {
		int delCount = 0;
		int updCount = 0;
		int crtCount = 0;
		boolean createDuplicateSyncIds = false;

		for (Object p : pairs) {
			TestCasePair tcPair = (TestCasePair) p;
			switch (tcPair.getSyncOperation()) {
			case DELETE:
				delCount++;
				break;
			case UPDATE:
				updCount++;
				break;
			case CREATE:
				crtCount++;
				break;
			// Pairs with any other operation are not counted, and continue skips their
			// duplicate-sync-id check as well.
			default:
				continue;
			}

			// Prefers the EXAM test case and falls back to the remote one for the
			// duplicate-sync-id flag.
			RQExamTestCaseTO to = null;
			if (tcPair.getExamTestCase() != null) {
				to = tcPair.getExamTestCase();
			} else {
				to = tcPair.getRemoteTestCase();
			}

			if (to.isCreatesDuplicateSyncIds()) {
				createDuplicateSyncIds = true;
			}
		}

		String target = syncToTool ? "Tool" : "EXAM";
		// Example: 2 creates, 1 update and 0 deletes with syncToTool gives "2 TestCases will be
		// created in Tool", "1 TestCases will be updated" and "0 TestCases will be deleted in
		// Tool".
		String confDlgText = String.format(CONFSYNC_DLG_TEXT, crtCount, target,
				updCount, delCount, target);

		if (createDuplicateSyncIds && !syncToTool) {
			confDlgText = confDlgText + COPYDELETE_DLG_TEXT;
		}
		// The mixture warning appears only if something will be created. The extra separator line
		// depends on createDuplicateSyncIds alone, not on whether the copy note was added.
		if (potentialTestCaseMixture && crtCount > 0) {
			if (createDuplicateSyncIds) {
				confDlgText = confDlgText + "\n";
			}
			confDlgText = confDlgText + "\nSynchronization"
					+ " will result in a mixture of LegacyTestCases"
					+ " and TestCases!";
		}

		return MessageDialog.openConfirm(null, CONFSYNC_DLG_TITLE, confDlgText);
	}

	@Override
	public void synchronizationDone(final int resultCode,
			final List<StatusTO> statusTOs, final Throwable exception) {
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// syncExec runs the block on the UI thread and makes the calling thread wait until it
		// completes.
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				String msg;
				// An exception message takes precedence over the text chosen from resultCode.
				if (exception != null) {
					msg = exception.getMessage();
				} else {
					if (resultCode == IStatus.OK) {
						msg = "Transfer completed successfully.";
					} else {
						msg = "Transfer completed. The following error(s) occured.";
					}
				}
				// The dialog comes before the editor lookup, so the outcome is shown even if the
				// editor has been closed.
				showResultDialog(display.getActiveShell(), resultCode,
						statusTOs, msg);
				CompareEditor editor = CompareEditor.getInstance();
				if (editor == null) {
					return;
				}

				// On success, listeners learn the EXAM package contents changed. Otherwise the
				// message and the exception, which may be null, are logged. The editor is cleared
				// on both paths.
				if (resultCode == IStatus.OK) {
					ModelElementTO examPkg = editor.getExamPackage();
					if (examPkg != null) {
						ElementChangedNotifier.notifyElementContentsModified(examPkg);
					}
				} else {
					Log.logger(this).warn(msg, exception);
				}

				editor.clear();
			}
		});
	}

	void showResultDialog(Shell shell, int resultCode,
			final List<StatusTO> statusTOs, String msg) {
		// Without an editor (closed while the job ran) the dialog still shows the outcome, with the
		// components' own ids and without Save Protocol, which needs the editor's pairs.
		final CompareEditor editor = CompareEditor.getInstance();

		int dlgImgType;
		if (resultCode == IStatus.OK) {
			dlgImgType = MessageDialog.INFORMATION;
		} else {
			dlgImgType = MessageDialog.ERROR;
		}

		// "Save Protocol" sits at index 0, the index whose listener is overridden below and the
		// dialog's last constructor argument.
		String[] btnLabels = editor == null ? new String[] { "OK" } : new String[] { "Save Protocol", "OK" };
		TransferResultDialog dlg = new TransferResultDialog(shell,
				"Synchronization finished", null, msg, dlgImgType, btnLabels,
				0);
		// The map lets the dialog show names for sync ids; without an editor it stays empty.
		Map<String, String> syncIdToNameMap = editor == null ? new HashMap<String, String>() : CsvProtocolWriter
				.getSyncIdToNameMap(editor.getTestCasesToSynchronize());
		dlg.setData(statusTOs, syncIdToNameMap);
		dlg.create();

		if (editor != null) {
			dlg.overrideBtnListener(0, createSaveBtnListener(shell, editor,
					statusTOs));
		}

		dlg.open();
	}

	/**
	 * The returned listener asks for a target file and writes the CSV protocol from the editor's
	 * current pairs and the given statuses. An IOException is logged and shown to the user, not
	 * rethrown.
	 */
	private static SelectionListener createSaveBtnListener(final Shell shell,
			final CompareEditor editor, final List<StatusTO> statusTOs) {
		return new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				FileDialog fd = new FileDialog(shell, SWT.SAVE);
				fd.setFilterExtensions(new String[] { "*.csv", "*.*" });
				fd.setFileName("SyncProtocol");
				// With overwrite enabled, the save dialog asks before replacing an existing file.
				fd.setOverwrite(true);
				String filename = fd.open();
				// A cancelled dialog or an empty name returns without writing.
				if (Util.isEmpty(filename)) {
					return;
				}

				List<TestCasePair> testCasesToSynchronize = editor
						.getTestCasesToSynchronize();

				CsvProtocolWriter csvWriter = new CsvProtocolWriter(new File(
						filename), editor.getSyncContext(), statusTOs);
				try {
					csvWriter.writeProtocol(testCasesToSynchronize);
				} catch (IOException e1) {
					Log.logger(SynchronizeWithTestSpecTool.class).error(
							"Could not save the Protocol.", e1);
					MessageDialog.openError(shell, "Save Protocol",
							"Could not save the Protocol: " + e1.getMessage());
				}
			}

			// not used
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
	}
}
