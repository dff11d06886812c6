/*
 * Adapts the TestSpecService web service to the Synchronizer interface. The constructor opens the
 * connection, and every operation fetches it through srv(), which fails with a
 * SynchronizerException once disconnect has cleared it. Most methods pass their arguments straight
 * on; only getFilterCriterions and getTestCases translate them first.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.core.api;

import com.volkswagenag.tss.ws2.TestSpecService;
import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.FeatureType;
import com.volkswagenag.tss.ws2.tns.Scope;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecification;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecificationAttribute;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraint;
import com.volkswagenag.tss.ws2.tns.TestSpecificationFilterCriterion;
import com.volkswagenag.tss.ws2.tns.TestStepSpecificationParameter;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * {@link Synchronizer} of the adapter "TSS-WS2": talks to the tool's {@link TestSpecService}.
 */
class Ws2Synchronizer implements Synchronizer {

  private final String name;
  /**
   * Not final because disconnect sets it to null; that null is the closed marker srv() checks, and
   * every read or write of the field holds this object's lock.
   */
  private TestSpecService service;

  /**
   * Connects at once, so bad URL or options surface as a RemoteException from
   * SynchronizerFactory.createSynchronizer and no instance is made.
   */
  Ws2Synchronizer(String name, String url, String options) throws RemoteException {
    this.name = name;
    this.service = TestSpecService.connect(url, options);
  }

  /**
   * Only reading the reference is locked; the service call that follows runs outside the lock.
   */
  private synchronized TestSpecService srv() throws SynchronizerException {
    if (service == null) {
      throw new SynchronizerException("Connection to '" + name + "' is closed.");
    }
    return service;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public List<TestCaseSpecificationAttribute> getAttributes() throws RemoteException, SynchronizerException {
    return srv().getTestCaseSpecificationAttributes();
  }

  @Override
  public List<TestStepSpecificationParameter> getParameters(String testSpecId) throws RemoteException, SynchronizerException {
    return srv().getTestStepSpecificationParameters(testSpecId);
  }

  @Override
  public Collection<FeatureType> getSupportedFeatures() throws RemoteException, SynchronizerException {
    return srv().getSupportedFeatures();
  }

  @Override
  public List<TestSpecificationConstraint> getConstraints() throws RemoteException, SynchronizerException {
    return srv().getConstraints();
  }

  @Override
  public List<TestSpecificationConstraint> getNextConstraints(String name, String value) throws RemoteException, SynchronizerException {
    return srv().getNextConstraints(name, value);
  }

  @Override
  public List<TestSpecificationConstraint> getNextConstraints2(Scope scope) throws RemoteException, SynchronizerException {
    return srv().getNextConstraints2(scope);
  }

  @Override
  public List<TestSpecificationFilterCriterion> getFilterCriterions(Scope[] scope) throws RemoteException, SynchronizerException {
    // A null array becomes an empty list, so the service is never handed null; otherwise
    // Arrays.asList wraps the array as a list view.
    return srv().getFilterCriteria(scope == null ? List.of() : Arrays.asList(scope));
  }

  @Override
  public List<TestSpecificationFilterCriterion> getDependentFilterCriterions(String name, String value) throws RemoteException,
    SynchronizerException {
    return srv().getDependentFilterCriteria(name, value);
  }

  @Override
  public List<Element> getTestCaseStructure(List<Scope> constraints, List<Scope> filter) throws RemoteException, SynchronizerException {
    return srv().getTestCaseStructure(constraints, filter);
  }

  @Override
  public List<TestCaseSpecification> getTestCases(String testSpecId, String baselineId) throws RemoteException, SynchronizerException {
    // Both null and "" select the live test specification: ("TS1", "") calls getTestCases("TS1"),
    // while ("TS1", "B2") asks for baseline B2.
    if (baselineId == null || baselineId.isEmpty()) {
      return srv().getTestCases(testSpecId);
    }
    return srv().getBaselineTestCases(testSpecId, baselineId);
  }

  @Override
  public String createTestCase(String testSpecId, TestCaseSpecification testCase) throws RemoteException, SynchronizerException {
    return srv().createTestCase(testSpecId, testCase);
  }

  @Override
  public void updateTestCase(String testSpecId, TestCaseSpecification testCase) throws RemoteException, SynchronizerException {
    srv().updateTestCase(testSpecId, testCase);
  }

  @Override
  public void deleteTestCase(String testSpecId, String testCaseId) throws RemoteException, SynchronizerException {
    srv().deleteTestCase(testSpecId, testCaseId);
  }

  @Override
  public void disconnect() throws RemoteException, SynchronizerException {
    TestSpecService s;
    // The reference is taken and cleared in one locked step, so concurrent or repeated calls close
    // the service at most once and every later srv() call fails.
    synchronized (this) {
      s = service;
      service = null;
    }
    // The remote close runs outside the lock; if it throws, the synchronizer still stays closed.
    if (s != null) {
      s.disconnect();
    }
  }

  @Override
  public String toString() {
    return name;
  }
}
