// Stand-in for the model server's transfer object RQExamTestCaseTO.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import de.vw.exam.shared.ws1.basetypes.TestCaseState;

/** One test case of either side; packagePath is the "/"-separated path below the synchronized package ("" at top). */
public interface RQExamTestCaseTO extends EObject {

  String getId();
  void setId(String id);

  String getSyncId();
  void setSyncId(String syncId);

  String getName();
  void setName(String name);

  String getPackagePath();
  void setPackagePath(String packagePath);

  String getExternalBaselineId();
  void setExternalBaselineId(String externalBaselineId);

  TestCaseState getTestCaseState();
  void setTestCaseState(TestCaseState testCaseState);

  EList<RQSyncAttributeTO> getAttributes();

  boolean isLegacy();
  void setLegacy(boolean legacy);

  boolean isCreatesDuplicateSyncIds();
  void setCreatesDuplicateSyncIds(boolean createsDuplicateSyncIds);
}
