// Stand-in for the model server's modeler service: the element tree, properties and locks.
package de.vw.exam.client.rpc.api;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

/** Element tree, properties and locks of the model server. Every answer is a copy. */
public interface IModelerService {

  /** The browser TO of the element; null if unknown. */
  ModelElementTO findById(String id) throws ExamException, RemoteException;

  /** The children in stored order; parentId null = the projects. */
  List<ModelElementTO> getChildren(String parentId) throws ExamException, RemoteException;

  /** The parent element; null for a project. */
  ModelElementTO getParent(String id) throws ExamException, RemoteException;

  /** All elements of these kinds. */
  List<ModelElementTO> findByKinds(Set<ElementKind> kinds) throws ExamException, RemoteException;

  /** Creates a package, synchronization configuration or test spec tool; answers the new element. */
  ModelElementTO createElement(CreateElementTO create) throws ExamException, RemoteException;

  /** The details properties TO of a package, synchronization configuration or test spec tool. */
  EObject loadProperties(String id) throws ExamException, RemoteException;

  /** Stores a properties TO of {@link #loadProperties(String)} back. */
  void saveProperties(EObject properties) throws ExamException, RemoteException;

  /** False while another user holds the lock or the element is read-only. */
  boolean isWritable(String id) throws ExamException, RemoteException;

  /** Locks the element for the current user; answers the lock state. */
  LockedObjectTO lock(String id) throws ExamException, RemoteException;

  void unlock(String id) throws ExamException, RemoteException;

  Set<FunctionalRight> getFunctionalRights() throws ExamException, RemoteException;
}
