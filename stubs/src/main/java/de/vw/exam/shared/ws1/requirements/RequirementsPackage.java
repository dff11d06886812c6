// Stand-in for the model server's EMF package of the transfer objects.
package de.vw.exam.shared.ws1.requirements;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import de.vw.exam.shared.ws1.requirements.impl.RequirementsPackageImpl;

/** The one EPackage holding the EClasses of all transfer objects (EClass name = interface name). */
public interface RequirementsPackage extends EPackage {

  String eNS_URI = "http://exam/shared/ws1";

  RequirementsPackage eINSTANCE = RequirementsPackageImpl.init();

  /** The features callers observe. */
  interface Literals {

    EClass RQ_MAPPED_ATTRIBUTE_TO = (EClass) eINSTANCE.getEClassifier("RQMappedAttributeTO");

    /** The containment reference {@code attribute} of RQMappedAttributeTO. */
    EReference RQ_MAPPED_ATTRIBUTE_TO__ATTRIBUTE = (EReference) RQ_MAPPED_ATTRIBUTE_TO.getEStructuralFeature("attribute");
  }
}
