// Stand-in for the model server's EMF factory of the transfer objects.
package de.vw.exam.shared.ws1.requirements.impl;

import java.util.Arrays;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.impl.LockedObjectTOImpl;
import de.vw.exam.shared.ws1.base.BaseFactory;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.SynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.base.TestSpecToolTO;
import de.vw.exam.shared.ws1.base.impl.ModelElementTOImpl;
import de.vw.exam.shared.ws1.base.impl.PackageTOImpl;
import de.vw.exam.shared.ws1.base.impl.SynchronizationConfigurationTOImpl;
import de.vw.exam.shared.ws1.base.impl.TagDefinitionTOImpl;
import de.vw.exam.shared.ws1.base.impl.TestSpecToolTOImpl;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.browser.SynchronizationConfigurationBrowserTO;
import de.vw.exam.shared.ws1.browser.TestSpecToolBrowserTO;
import de.vw.exam.shared.ws1.browser.impl.PackageBrowserTOImpl;
import de.vw.exam.shared.ws1.browser.impl.SynchronizationConfigurationBrowserTOImpl;
import de.vw.exam.shared.ws1.browser.impl.TestSpecToolBrowserTOImpl;
import de.vw.exam.shared.ws1.create.CreateFactory;
import de.vw.exam.shared.ws1.create.CreateSynchronizationConfigurationTO;
import de.vw.exam.shared.ws1.create.CreateTestSpecToolTO;
import de.vw.exam.shared.ws1.create.impl.CreateSynchronizationConfigurationTOImpl;
import de.vw.exam.shared.ws1.create.impl.CreateTestSpecToolTOImpl;
import de.vw.exam.shared.ws1.properties.PackageDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PackageDetailsSyncContextTO;
import de.vw.exam.shared.ws1.properties.SyncConfigDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.TestSpecToolDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.impl.PackageDetailsPropertiesTOImpl;
import de.vw.exam.shared.ws1.properties.impl.PackageDetailsSyncContextTOImpl;
import de.vw.exam.shared.ws1.properties.impl.SyncConfigDetailsPropertiesTOImpl;
import de.vw.exam.shared.ws1.properties.impl.TestSpecToolDetailsPropertiesTOImpl;
import de.vw.exam.shared.ws1.requirements.RQAttributeMappingCTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQCreateSyncContextTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQSyncAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.requirements.RequirementsFactory;
import de.vw.exam.shared.ws1.types.DisplayTextTO;
import de.vw.exam.shared.ws1.types.NameValueTO;
import de.vw.exam.shared.ws1.types.StatusTO;
import de.vw.exam.shared.ws1.types.TypesFactory;
import de.vw.exam.shared.ws1.types.impl.DisplayTextTOImpl;
import de.vw.exam.shared.ws1.types.impl.NameValueTOImpl;
import de.vw.exam.shared.ws1.types.impl.StatusTOImpl;

/**
 * The EFactory of {@link de.vw.exam.shared.ws1.requirements.RequirementsPackage}, behind every FACTORY constant:
 * {@link #create(EClass)} (used by EcoreUtil.copy) makes the implementation class of the EClass's interface.
 */
public class RequirementsFactoryImpl extends EFactoryImpl implements RequirementsFactory, CreateFactory, TypesFactory, BaseFactory {

  RequirementsFactoryImpl() {
  }

  @Override
  public EObject create(EClass eClass) {
    try {
      return (EObject) RequirementsPackageImpl.implClass(eClass.getInstanceClass()).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier", e);
    }
  }

  /** Enum values are read by literal (their toString()), so XML written by EMF reads back. */
  @Override
  public Object createFromString(EDataType eDataType, String value) {
    if (eDataType.getInstanceClass().isEnum() && value != null) {
      return Arrays.stream(eDataType.getInstanceClass().getEnumConstants()).filter(e -> ((Enumerator) e).getLiteral().equals(value))
          .findFirst().orElseThrow(() -> new IllegalArgumentException("Value '" + value + "' is not legal"));
    }
    return super.createFromString(eDataType, value);
  }

  @Override public RQAttributeMappingCTO createRQAttributeMappingCTO() { return new RQAttributeMappingCTOImpl(); }

  @Override public RQAttributeTO createRQAttributeTO() { return new RQAttributeTOImpl(); }

  @Override public RQFixedAttributeTO createRQFixedAttributeTO() { return new RQFixedAttributeTOImpl(); }

  @Override public RQDynamicAttributeTO createRQDynamicAttributeTO() { return new RQDynamicAttributeTOImpl(); }

  @Override public RQTestSpecToolTO createRQTestSpecToolTO() { return new RQTestSpecToolTOImpl(); }

  @Override public RQContextTO createRQContextTO() { return new RQContextTOImpl(); }

  @Override public RQCreateSyncContextTO createRQCreateSyncContextTO() { return new RQCreateSyncContextTOImpl(); }

  @Override public RQExamTestCaseTO createRQExamTestCaseTO() { return new RQExamTestCaseTOImpl(); }

  @Override public RQSyncAttributeTO createRQSyncAttributeTO() { return new RQSyncAttributeTOImpl(); }

  @Override public CreateSynchronizationConfigurationTO createCreateSynchronizationConfigurationTO() { return new CreateSynchronizationConfigurationTOImpl(); }

  @Override public CreateTestSpecToolTO createCreateTestSpecToolTO() { return new CreateTestSpecToolTOImpl(); }

  @Override public NameValueTO createNameValueTO() { return new NameValueTOImpl(); }

  @Override public DisplayTextTO createDisplayTextTO() { return new DisplayTextTOImpl(); }

  @Override public StatusTO createStatusTO() { return new StatusTOImpl(); }

  @Override public ModelElementTO createModelElementTO() { return new ModelElementTOImpl(); }

  @Override public PackageTO createPackageTO() { return new PackageTOImpl(); }

  @Override public SynchronizationConfigurationTO createSynchronizationConfigurationTO() { return new SynchronizationConfigurationTOImpl(); }

  @Override public TagDefinitionTO createTagDefinitionTO() { return new TagDefinitionTOImpl(); }

  @Override public TestSpecToolTO createTestSpecToolTO() { return new TestSpecToolTOImpl(); }

  @Override public PackageBrowserTO createPackageBrowserTO() { return new PackageBrowserTOImpl(); }

  @Override public SynchronizationConfigurationBrowserTO createSynchronizationConfigurationBrowserTO() { return new SynchronizationConfigurationBrowserTOImpl(); }

  @Override public TestSpecToolBrowserTO createTestSpecToolBrowserTO() { return new TestSpecToolBrowserTOImpl(); }

  @Override public PackageDetailsPropertiesTO createPackageDetailsPropertiesTO() { return new PackageDetailsPropertiesTOImpl(); }

  @Override public PackageDetailsSyncContextTO createPackageDetailsSyncContextTO() { return new PackageDetailsSyncContextTOImpl(); }

  @Override public SyncConfigDetailsPropertiesTO createSyncConfigDetailsPropertiesTO() { return new SyncConfigDetailsPropertiesTOImpl(); }

  @Override public TestSpecToolDetailsPropertiesTO createTestSpecToolDetailsPropertiesTO() { return new TestSpecToolDetailsPropertiesTOImpl(); }

  @Override public LockedObjectTO createLockedObjectTO() { return new LockedObjectTOImpl(); }
}
