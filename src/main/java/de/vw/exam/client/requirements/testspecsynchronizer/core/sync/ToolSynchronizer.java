/*
 * Turns the test cases of the context's tool test specification into EXAM transfer objects, and
 * writes EXAM test cases back to that test specification. readTestCases records the compared
 * element on the context: its id as the sync id, and the baseline, empty meaning none. prepare
 * reads those values back, so it needs a prior read of a working test specification, not a
 * baseline. prepare also sets the connection, the target id and the attribute-name map. It must
 * run before create, update or delete, which turn each test case into a tool specification through
 * toSpec.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import com.volkswagenag.tss.ws2.tns.AttributeValue;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecification;

import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.core.util.AttributeUtil;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RequirementsMeta;
import de.vw.exam.shared.ws1.requirements.devel.AttributesAccessor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The tool side of a synchronization: the test cases of a test specification (or of one of its baselines) of the
 * context's tool. Tool attributes are mapped to the context's mapped attributes by their name in the tool.
 */
public class ToolSynchronizer extends SideSynchronizer {

  /**
   * These three fields are set only by prepare and stay null before it; sideName copes with that,
   * the write methods do not.
   */
  private Synchronizer synchronizer;
  private String testSpecId;
  /** mapped attribute name -> name in the tool */
  private Map<String, String> toolNames;

  public ToolSynchronizer() {
  }

  /**
   * Reads the test cases of the test specification (of its baseline if baselineId is not empty) and records on the
   * context that it is compared with this element, which is where {@link #synchronize} writes to.
   */
  @Override
  public List<RQExamTestCaseTO> readTestCases(String toolStructureId, String baselineId, RQContextTO ctx, IProgressMonitor m)
    throws SynchronizerException {
    List<TestCaseSpecification> specs;
    try {
      // baselineId is passed on unchanged, so the tool decides what an empty or null id selects.
      specs = connect(ctx).getTestCases(toolStructureId, baselineId);
    } catch (RemoteException e) {
      throw new SynchronizerException("Could not read the TestCases of " + toolStructureId + ": " + e.getMessage(), e);
    }
    ctx.setSyncId(toolStructureId);
    // An empty baseline is stored as null on the context. prepare's isEmpty check on it then
    // treats a working test specification as writable.
    ctx.setExternalBaselineId(StringUtil.isEmpty(baselineId) ? null : baselineId);
    // Only non-mandatory attributes that have a tool attribute are read here. The name, sync id
    // and state come from the specification's own fields below.
    List<RQMappedAttributeTO> mappedAttrs = AttributeUtil.getSyncedAttributes(ctx);
    List<RQExamTestCaseTO> result = new ArrayList<>(specs.size());
    for (TestCaseSpecification spec : specs) {
      RQExamTestCaseTO tc = RequirementsMeta.FACTORY.createRQExamTestCaseTO();
      tc.setId(spec.getId());
      tc.setSyncId(spec.getSyncId());
      tc.setName(StringUtil.nonNull(spec.getName()));
      tc.setPackagePath(StringUtil.nonNull(spec.getPath()));
      // A missing state, or a literal for which TestCaseState.get gives null, becomes
      // NOT_YET_SPECIFIED. An unknown state therefore compares as not yet specified instead of
      // failing.
      TestCaseState state = spec.getState() == null ? null : TestCaseState.get(spec.getState());
      tc.setTestCaseState(state == null ? TestCaseState.NOT_YET_SPECIFIED : state);
      // Unlike the context, the test case gets "" rather than null when no baseline is read.
      tc.setExternalBaselineId(StringUtil.nonNull(baselineId));
      for (RQMappedAttributeTO mapped : mappedAttrs) {
        // getAttributeTO is non-null here because getSyncedAttributes keeps only mapped attributes
        // with a tool attribute.
        String nameInTool = AttributesAccessor.getAttributeTO(mapped).getNameInTool();
        // The first tool value with that name wins. A mapped attribute missing from the
        // specification adds nothing, so AttributeUtil.valueOf later yields "" for it.
        for (AttributeValue value : spec.getAttributeValues()) {
          if (value.getName() != null && value.getName().equals(nameInTool)) {
            tc.getAttributes().add(attribute(mapped.getName(), value.getValue()));
            break;
          }
        }
      }
      result.add(tc);
    }
    return result;
  }

  /**
   * Every call asks the repository again. Both remote and platform failures become a
   * SynchronizerException.
   */
  private static Synchronizer connect(RQContextTO ctx) throws SynchronizerException {
    try {
      return SynchronizerRepo.INSTANCE.getOrCreate(ctx.getTool());
    } catch (RemoteException | CoreException e) {
      throw new SynchronizerException("Could not connect to the TestSpecification Tool: " + e.getMessage(), e);
    }
  }

  @Override
  protected boolean isExamSide() {
    return false;
  }

  @Override
  protected String sideName() {
    return synchronizer != null ? synchronizer.getName() : "the TestSpecification Tool";
  }

  /**
   * Writes go to the test specification compared last (the context's sync id); a baseline is read-only: BiDi
   * attributes cannot be written to it (UnsupportedOperationException), test cases neither.
   */
  @Override
  protected void prepare(String examPackageId, String baselineId, RQContextTO ctx, boolean bidi) throws SynchronizerException {
    // The check covers both the baseline passed in and the one recorded by the last read. In the
    // bidi case it throws an unchecked exception; otherwise it throws a checked one, whose message
    // shows the context's baseline, which may be null.
    if (!StringUtil.isEmpty(baselineId) || !StringUtil.isEmpty(ctx.getExternalBaselineId())) {
      if (bidi) {
        throw new UnsupportedOperationException("Baselines are read-only.");
      }
      throw new SynchronizerException("Cannot synchronize to baseline " + ctx.getExternalBaselineId() + ". Baselines are read-only.");
    }
    // The sync id is only set by readTestCases, so writing without a prior compare fails here.
    if (StringUtil.isEmpty(ctx.getSyncId())) {
      throw new SynchronizerException("No TestSpecification has been compared.");
    }
    synchronizer = connect(ctx);
    testSpecId = ctx.getSyncId();
    toolNames = new HashMap<>();
    // Unlike readTestCases, this map includes mandatory attributes too. Mapped attributes without
    // a tool attribute are left out, so toSpec sends their values with a null name.
    for (RQMappedAttributeTO mapped : ctx.getAttributes()) {
      if (AttributesAccessor.getAttributeTO(mapped) != null) {
        toolNames.put(mapped.getName(), AttributesAccessor.getAttributeTO(mapped).getNameInTool());
      }
    }
  }

  @Override
  protected String create(RQExamTestCaseTO tc) throws Exception {
    // Returns the id the tool assigns to the new test case.
    return synchronizer.createTestCase(testSpecId, toSpec(tc));
  }

  @Override
  protected void update(RQExamTestCaseTO tc) throws Exception {
    synchronizer.updateTestCase(testSpecId, toSpec(tc));
  }

  @Override
  protected void delete(String testCaseId) throws Exception {
    // The id is the tool's test case id, not the sync id.
    synchronizer.deleteTestCase(testSpecId, testCaseId);
  }

  private TestCaseSpecification toSpec(RQExamTestCaseTO tc) {
    TestCaseSpecification spec = new TestCaseSpecification();
    spec.setId(tc.getId());
    spec.setSyncId(tc.getSyncId());
    spec.setName(tc.getName());
    // A null state stays null here, unlike readTestCases, which defaults it when reading.
    spec.setState(tc.getTestCaseState() == null ? null : tc.getTestCaseState().getLiteral());
    spec.setPath(tc.getPackagePath());
    for (RQSyncAttributeTO attr : tc.getAttributes()) {
      AttributeValue value = new AttributeValue();
      value.setName(toolNames.get(attr.getName()));
      value.setValue(attr.getValue());
      spec.getAttributeValues().add(value);
    }
    return spec;
  }
}
