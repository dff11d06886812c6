// Stand-in for the model server's transfer object RQExamTestCaseTO: its EMF implementation.
package de.vw.exam.shared.ws1.requirements.impl;

import org.eclipse.emf.common.util.EList;

import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;

/** EMF implementation of {@link RQExamTestCaseTO}. */
public class RQExamTestCaseTOImpl extends BaseTOImpl implements RQExamTestCaseTO {

  @Override public String getId() { return value("id"); }
  @Override public void setId(String id) { set("id", id); }

  @Override public String getSyncId() { return value("syncId"); }
  @Override public void setSyncId(String syncId) { set("syncId", syncId); }

  @Override public String getName() { return value("name"); }
  @Override public void setName(String name) { set("name", name); }

  @Override public String getPackagePath() { return value("packagePath"); }
  @Override public void setPackagePath(String packagePath) { set("packagePath", packagePath); }

  @Override public String getExternalBaselineId() { return value("externalBaselineId"); }
  @Override public void setExternalBaselineId(String externalBaselineId) { set("externalBaselineId", externalBaselineId); }

  @Override public TestCaseState getTestCaseState() { return value("testCaseState"); }
  @Override public void setTestCaseState(TestCaseState testCaseState) { set("testCaseState", testCaseState); }

  @Override public EList<RQSyncAttributeTO> getAttributes() { return value("attributes"); }

  @Override public boolean isLegacy() { return is("legacy"); }
  @Override public void setLegacy(boolean legacy) { set("legacy", legacy); }

  @Override public boolean isCreatesDuplicateSyncIds() { return is("createsDuplicateSyncIds"); }
  @Override public void setCreatesDuplicateSyncIds(boolean createsDuplicateSyncIds) { set("createsDuplicateSyncIds", createsDuplicateSyncIds); }
}
