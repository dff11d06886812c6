// Stand-in for the model server's requirements service: synchronization data and test cases.
package de.vw.exam.client.rpc.api;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeMappingCTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.types.StatusTO;

/** Attribute mappings, synchronization contexts, tools and test cases. Every answer is a copy. */
public interface IRequirementsService {

  RQAttributeMappingCTO tssLoadAttributeMapping(String syncConfigId) throws ExamException, RemoteException;

  /** Stores the assigned attributes of the mapping; answers the configuration's lock state. */
  LockedObjectTO tssSaveAttributeMapping(RQAttributeMappingCTO mapping) throws ExamException, RemoteException;

  /** The package's context with its configuration's mapped attributes and tool; null without context. */
  RQContextTO tssLoadContext(String packageId) throws ExamException, RemoteException;

  void tssCreateSyncContext(String packageId, RQCreateSyncContextTO context) throws ExamException, RemoteException;

  void tssDeleteSyncContext(String packageId) throws ExamException, RemoteException;

  /** Toggles the ignore state of the sync ids (the comment goes with the newly ignored); answers the new list. */
  List<String> tssIgnore(String packageId, String comment, List<String> syncIds) throws ExamException, RemoteException;

  List<TestSpecToolBrowserTO> tssGetAllTools() throws ExamException, RemoteException;

  /** The configuration's tool; null if it has none. */
  RQTestSpecToolTO tssGetToolForConfig(String syncConfigId) throws ExamException, RemoteException;

  /** The tool; null if unknown. */
  RQTestSpecToolTO tssGetTool(String toolId) throws ExamException, RemoteException;

  /** XML text of the configuration. */
  String tssExportSyncConfig(String syncConfigId) throws ExamException, RemoteException;

  /** Creates the configuration of the XML text under the package (name made unique). */
  void tssImportSyncConfig(String targetPackageId, String xml) throws ExamException, RemoteException;

  /** Every test case below the package. */
  List<RQExamTestCaseTO> tssGetTestCases(String packageId) throws ExamException, RemoteException;

  /** Sync ids used by test cases of the project outside the package. */
  Set<String> tssGetSyncIdsOutside(String packageId) throws ExamException, RemoteException;

  /** Creates the test cases (one with the same sync id elsewhere in the project is moved here instead). */
  List<StatusTO> tssCreateTestCases(String packageId, List<RQExamTestCaseTO> testCases, boolean legacy)
    throws ExamException, RemoteException;

  /** Updates the test cases by id; null fields stay unchanged. */
  List<StatusTO> tssUpdateTestCases(String packageId, List<RQExamTestCaseTO> testCases) throws ExamException, RemoteException;

  List<StatusTO> tssDeleteTestCases(String packageId, List<String> testCaseIds) throws ExamException, RemoteException;

  /** Records on the context the tool element (and baseline) the package was synchronized with. */
  void tssSetSyncedElement(String packageId, String toolElementId, String baselineId) throws ExamException, RemoteException;
}
