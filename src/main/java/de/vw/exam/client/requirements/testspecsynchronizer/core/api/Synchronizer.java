package de.vw.exam.client.requirements.testspecsynchronizer.core.api;

import com.volkswagenag.tss.ws2.tns.Element;
import com.volkswagenag.tss.ws2.tns.FeatureType;
import com.volkswagenag.tss.ws2.tns.Scope;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecification;
import com.volkswagenag.tss.ws2.tns.TestCaseSpecificationAttribute;
import com.volkswagenag.tss.ws2.tns.TestSpecificationConstraint;
import com.volkswagenag.tss.ws2.tns.TestSpecificationFilterCriterion;
import com.volkswagenag.tss.ws2.tns.TestStepSpecificationParameter;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * One connection to a test specification tool. A tool error arrives as {@link RemoteException}; a
 * {@link SynchronizerException} means the connection itself is not usable (e.g. closed).
 */
public interface Synchronizer {

  /** @return the name shown for this connection (the tool's name) */
  String getName();

  /**
   * Every call here fails with SynchronizerException once disconnect has run on the
   * Ws2Synchronizer implementation.
   */
  List<TestCaseSpecificationAttribute> getAttributes() throws RemoteException, SynchronizerException;

  /** @param testSpecId a test specification id, or <code>null</code> for the parameters of all */
  List<TestStepSpecificationParameter> getParameters(String testSpecId) throws RemoteException, SynchronizerException;

  Collection<FeatureType> getSupportedFeatures() throws RemoteException, SynchronizerException;

  List<TestSpecificationConstraint> getConstraints() throws RemoteException, SynchronizerException;

  /**
   * The two getNextConstraints forms take a name and value or a Scope; neither keeps state between
   * calls.
   */
  List<TestSpecificationConstraint> getNextConstraints(String name, String value) throws RemoteException, SynchronizerException;

  List<TestSpecificationConstraint> getNextConstraints2(Scope scope) throws RemoteException, SynchronizerException;

  /**
   * Ws2Synchronizer passes a null array on as an empty list, not as null.
   */
  List<TestSpecificationFilterCriterion> getFilterCriterions(Scope[] scope) throws RemoteException, SynchronizerException;

  List<TestSpecificationFilterCriterion> getDependentFilterCriterions(String name, String value) throws RemoteException,
    SynchronizerException;

  /** @return structures, test specifications and baselines limited by the constraint and filter scopes */
  List<Element> getTestCaseStructure(List<Scope> constraints, List<Scope> filter) throws RemoteException, SynchronizerException;

  /** @param baselineId empty or <code>null</code> for the live test specification */
  List<TestCaseSpecification> getTestCases(String testSpecId, String baselineId) throws RemoteException, SynchronizerException;

  /** @return the id of the new test case */
  String createTestCase(String testSpecId, TestCaseSpecification testCase) throws RemoteException, SynchronizerException;

  /** Writes the given fields of the test case with the same id; <code>null</code> fields stay unchanged. */
  void updateTestCase(String testSpecId, TestCaseSpecification testCase) throws RemoteException, SynchronizerException;

  /**
   * Callers pass the id of the tool's test case, the id the synchronization reads from the tool
   * side.
   */
  void deleteTestCase(String testSpecId, String testCaseId) throws RemoteException, SynchronizerException;

  /** Closes the connection; afterwards every call fails with a {@link SynchronizerException}. */
  void disconnect() throws RemoteException, SynchronizerException;
}
