// Stand-in for the model server's EMF package of the transfer objects: builds the EClasses in code.
package de.vw.exam.shared.ws1.requirements.impl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.base.TestSpecToolTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateSynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.create.CreateTestSpecToolTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.TestSpecToolDetailsPropertiesTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeMappingCTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.requirements.RequirementsPackage;
import de.vw.exam.shared.ws1.types.DisplayTextTO;
import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.types.NameValueTO;
import de.vw.exam.shared.ws1.types.StatusTO;

/**
 * The EPackage of all transfer objects, built with EcoreFactory from the TO interfaces: one EClass per interface
 * (abstract when its implementation class is), its super interfaces as eSuperTypes, and one feature per getter
 * (String, boolean and enum values are EAttributes, enums through an EDataType of the enum class; TO values and
 * ELists of TOs are containment EReferences; EList&lt;String&gt; is a many-valued EAttribute).
 */
public class RequirementsPackageImpl extends EPackageImpl implements RequirementsPackage {

  private static final List<Class<?>> TYPES = List.of(NameTO.class, DisplayTextTO.class, NameValueTO.class, StatusTO.class,
      LockedObjectTO.class, ModelElementTO.class, PackageTO.class, SynchronizationConfigurationTO.class, TagDefinitionTO.class,
      TestSpecToolTO.class, BrowserElementTO.class, PackageBrowserTO.class, SynchronizationConfigurationBrowserTO.class,
      TestSpecToolBrowserTO.class, CreateElementTO.class, CreateSynchronizationConfigurationTO.class, CreateTestSpecToolTO.class,
      PackageDetailsSyncContextTO.class, PackageDetailsPropertiesTO.class, SyncConfigDetailsPropertiesTO.class,
      TestSpecToolDetailsPropertiesTO.class, RQAttributeTO.class, RQMappedAttributeTO.class, RQFixedAttributeTO.class,
      RQDynamicAttributeTO.class, RQTestSpecToolTO.class, RQAttributeMappingCTO.class, RQContextTO.class,
      RQCreateSyncContextTO.class, RQSyncAttributeTO.class, RQExamTestCaseTO.class);

  private final Map<Class<?>, EDataType> enumTypes = new HashMap<>();

  private RequirementsPackageImpl() {
    super(eNS_URI, new RequirementsFactoryImpl());
    setName("ws1");
    setNsPrefix("ws1");
    setNsURI(eNS_URI);
    for (Class<?> type : TYPES) {
      EClass eClass = EcoreFactory.eINSTANCE.createEClass();
      eClass.setName(type.getSimpleName());
      eClass.setInstanceClass(type);
      eClass.setAbstract(Modifier.isAbstract(implClass(type).getModifiers()));
      getEClassifiers().add(eClass);
    }
    for (Class<?> type : TYPES) {
      EClass eClass = eClassOf(type);
      for (Class<?> superType : type.getInterfaces()) {
        if (superType != EObject.class) {
          eClass.getESuperTypes().add(eClassOf(superType));
        }
      }
      Arrays.stream(type.getDeclaredMethods()).filter(m -> m.getParameterCount() == 0 && m.getName().matches("(get|is)[A-Z].*"))
          .sorted(Comparator.comparing(Method::getName)).forEach(m -> eClass.getEStructuralFeatures().add(feature(m)));
    }
  }

  /** Builds the package (once, through {@link RequirementsPackage#eINSTANCE}). */
  public static RequirementsPackage init() {
    return new RequirementsPackageImpl();
  }

  /** The implementation class of a TO interface: same name + "Impl" in the sibling impl package. */
  static Class<?> implClass(Class<?> type) {
    try {
      return Class.forName(type.getPackageName() + ".impl." + type.getSimpleName() + "Impl", false, type.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private EClass eClassOf(Class<?> type) {
    return (EClass) getEClassifier(type.getSimpleName());
  }

  private EStructuralFeature feature(Method getter) {
    String name = getter.getName().replaceFirst("^(get|is)", "");
    Class<?> type = getter.getReturnType();
    boolean many = type == EList.class;
    if (many) {
      type = (Class<?>) ((ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments()[0];
    }
    EClassifier valueType = type == String.class ? EcorePackage.Literals.ESTRING
        : type == boolean.class ? EcorePackage.Literals.EBOOLEAN
        : type.isEnum() ? enumTypes.computeIfAbsent(type, this::enumType) : eClassOf(type);
    EStructuralFeature feature;
    if (valueType instanceof EClass) {
      EReference reference = EcoreFactory.eINSTANCE.createEReference();
      reference.setContainment(true);
      feature = reference;
    } else {
      EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
      attribute.setUnique(false);
      feature = attribute;
    }
    feature.setName(Character.toLowerCase(name.charAt(0)) + name.substring(1));
    feature.setEType(valueType);
    feature.setUpperBound(many ? EStructuralFeature.UNBOUNDED_MULTIPLICITY : 1);
    return feature;
  }

  private EDataType enumType(Class<?> enumClass) {
    EDataType dataType = EcoreFactory.eINSTANCE.createEDataType();
    dataType.setName(enumClass.getSimpleName());
    dataType.setInstanceClass(enumClass);
    getEClassifiers().add(dataType);
    return dataType;
  }
}
