// Stand-in for the model server's transfer object base: an EMF object whose features are read and written by name.
package de.vw.exam.shared.ws1.requirements.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

import de.vw.exam.shared.ws1.requirements.RequirementsPackage;

/**
 * Base of every transfer object implementation: a dynamic EMF object of the EClass named like the implementation
 * class without "Impl" (so notifications, containment, databinding and EcoreUtil.copy work).
 */
public abstract class BaseTOImpl extends DynamicEObjectImpl {

  protected BaseTOImpl() {
    eSetClass((EClass) RequirementsPackage.eINSTANCE.getEClassifier(getClass().getSimpleName().replaceFirst("Impl$", "")));
  }

  /** The value of the named feature (the live EList of a multi-valued one). */
  @SuppressWarnings("unchecked")
  protected <T> T value(String feature) {
    return (T) eGet(feature(feature));
  }

  /** The value of the named boolean feature. */
  protected boolean is(String feature) {
    return Boolean.TRUE.equals(eGet(feature(feature)));
  }

  /** Sets the named feature (with notification). */
  protected void set(String feature, Object value) {
    eSet(feature(feature), value);
  }

  private EStructuralFeature feature(String name) {
    return eClass().getEStructuralFeature(name);
  }
}
