/*
 * Loads an attribute mapping from the server during init, calls getLocks, and registers a
 * synchronizer for the mapping's test specification tool. It then shows the mapping's mapped
 * attributes in a five-column SWT table. Label providers, checkbox editing support and sorters are
 * attached per column index. The sort column, sort direction and column widths are saved in a
 * dialog-settings section. An EMF content adapter marks the editor dirty and refreshes the changed
 * row. Saving sends the model back to the server and applies the returned lock status.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.common.editor.input.IElementIdEditorInput;
import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdItem;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.common.ui.viewer.TableColumnSorter;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.Synchronizer;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerException;
import de.vw.exam.client.requirements.testspecsynchronizer.core.api.SynchronizerRepo;
import de.vw.exam.client.requirements.testspecsynchronizer.ui.Activator;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.requirements.RQAttributeMappingCTO;
import de.vw.exam.shared.ws1.requirements.RQAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQDynamicAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQFixedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQMappedAttributeTO;
import de.vw.exam.shared.ws1.requirements.RQTestSpecToolTO;
import de.vw.exam.shared.ws1.requirements.RequirementsPackage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.property.Properties;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.IEMFValueProperty;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * Editor that holds the table-based AttributeMapping editor.
 */
public class AttributeMappingEditor extends AbstractExamEditor<RQAttributeMappingCTO> implements ITabbedPropertySheetPageContributor {

   /**
    * Name of the dialog-settings section holding all sort and width values below; createControl
    * creates it on first use.
    */
   private static final String ATTR_MAPPING_EDITOR_PROPERTY_SECTION = "de.exam.tss.attributemapping.editor.propertySection"; //$NON-NLS-1$

   /**
    * Stores the index (0 to 4) of the column last used for sorting, as read back by
    * configureColumnSorterSettings.
    */
   private static final String TABLE_SORT_COLUMN = "de.exam.tss.attributemapping.editor.tableSortColumn"; //$NON-NLS-1$

   /**
    * Stores the SWT sort direction constant taken from the table after a header click.
    */
   private static final String TABLE_SORT_DIRECTION = "de.exam.tss.attributemapping.editor.tableSortDirection"; //$NON-NLS-1$

   /**
    * Width keys: every column resize writes all five pixel widths, and getColumnWeight reads them
    * back as ColumnWeightData weights, so saved widths become relative proportions.
    */
   private static final String EXAM_ATTR_COLUMN_WIDTH = "de.exam.tss.attributemapping.editor.examAttrColumnWidth"; //$NON-NLS-1$

   private static final String VIS_EXAM_COLUMN_WIDTH = "de.exam.tss.attributemapping.editor.visExamColumnWidth"; //$NON-NLS-1$

   private static final String TOOL_ATTR_COLUMN_WIDTH = "de.exam.tss.attributemapping.editor.toolAttrColumnWidth"; //$NON-NLS-1$

   private static final String VIS_TOOL_COLUMN_WIDTH = "de.exam.tss.attributemapping.editor.visToolColumnWidth"; //$NON-NLS-1$

   private static final String CRITICALITY_COLUMN_WIDTH = "de.exam.tss.attributemapping.editor.criticalityColumnWidth"; //$NON-NLS-1$

   TableViewer tableViewer;

   /**
    * Filled by bind() with one map per label property (only the ATTRIBUTE feature), tracking the
    * content provider's known elements; bind must run before setLabelProviders, which passes these
    * maps on.
    */
   private IObservableMap[] observableMaps;

   /**
    * Kept so the anonymous table viewer can delegate typed-id regions of column 0 to the EXAM
    * attribute label provider.
    */
   ITypedIdLabelProvider colExamAttrLabelProvider;

   /**
    * Assigned at the start of createControl; createColumns reads it through getColumnWeight, so it
    * must be set before columns are built.
    */
   IDialogSettings settings;

   /**
    * Technical Id of the {@link Synchronizer}
    * that is connected to the testSpecification tool described by the
    * synchronization configuration. If we are not connected to a synchronizer,
    * this attribute is null.
    */
   private String testSpecToolId;

   @Override
   public String getContributorId() {
      // Returned to the tabbed property sheet framework, which uses it to find the tabs
      // contributed for this editor.
      return "de.vw.exam.client.properties.browsercontribution";
   }

   @SuppressWarnings("unchecked")
   @Override
   public <T> T getAdapter(Class<T> adapter) {
      // A new property page is created on each request for IPropertySheetPage; other adapters go
      // to the superclass.
      if (adapter == IPropertySheetPage.class) {
         return (T) new ExamTabbedPropertySheetPage(this);
      }
      return super.getAdapter(adapter);
   }

   @Override
   public void init(IEditorSite site, IEditorInput input) throws PartInitException {
      // For any other input type the model stays null; connectToTestSpecTool, bind and
      // createControl all tolerate a null model.
      if (input instanceof IElementIdEditorInput) {

         try {
            String id = ((IElementIdEditorInput) input).getElementId();
            // Loading and getLocks share one catch, so a failure in either aborts opening with a
            // PartInitException.
            this.model = ExamServerRepo.INSTANCE.srv().requirements().tssLoadAttributeMapping(id);
            getLocks();
         } catch (ExamException | RemoteException e) {
            throw new PartInitException("Could not open editor. ", e);
         }
      }

      // Must run after the model is loaded, because it reads the tool from the model.
      connectToTestSpecTool();

      RCPTools.showView("view.tss.testtoolparameterview.nonRestricted"); //$NON-NLS-1$

      // The superclass init runs last, after the model and tool id are in place.
      super.init(site, input);
   }

   @Override
   protected void createControl(Composite parent) {
      IDialogSettings workbenchSettings = Activator.getDefault().getDialogSettings();
      // Reuses the stored section if present, otherwise adds an empty one, so later getInt calls
      // always have a section to query.
      this.settings = workbenchSettings.getSection(ATTR_MAPPING_EDITOR_PROPERTY_SECTION);
      if (this.settings == null) {
         this.settings = workbenchSettings.addNewSection(ATTR_MAPPING_EDITOR_PROPERTY_SECTION);
      }

      Table table = new Table(parent, SWT.FULL_SELECTION);
      table.setLinesVisible(true);
      table.setHeaderVisible(true);

      // Typed-id regions are only reported for column 0; every other column returns an empty list.
      this.tableViewer = new BaseTypedIdTableViewer(table) {
         @Override
         protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
            if (columnIdx == 0) {
               return AttributeMappingEditor.this.colExamAttrLabelProvider.getColumnTypedIdRegions(item.getEntityFromData(), columnIdx);
            }
            return Collections.emptyList();
         }
      };

      // Sets the content provider and observable maps; it must precede setLabelProviders and
      // setInput.
      bind();

      // Columns are created in a fixed order, and that index order (0 EXAM attribute to 4
      // criticality) is relied on by label providers, editing support, sorters and the width
      // listener.
      TableViewerColumn[] cols = this.createColumns(parent);

      setLabelProviders(cols);

      setEditingSupport(cols);

      TableColumnSorter[] colSorter = this.createColumnSorter(cols);

      configureColumnSorterSettings(colSorter, cols);

      configureColumnWidthSettings(cols);

      hookContextMenu(this.tableViewer);

      getSite().setSelectionProvider(this.tableViewer);

      // Rows are the model's mapped attributes; with no model the table stays empty.
      if (this.model != null) {
         this.tableViewer.setInput(new WritableList(this.model.getAttributes(), RQMappedAttributeTO.class));
      }
      RCPTools.setExamHelp(getSite().getWorkbenchWindow().getWorkbench(), table, this);

      // layout
      this.tableViewer.getTable().pack();
   }

   @SuppressWarnings("unchecked")
   private void bind() {
      // Observes each row's ATTRIBUTE reference so label columns can react when it changes.
      IEMFValueProperty attrProp = EMFProperties.value(RequirementsPackage.Literals.RQ_MAPPED_ATTRIBUTE_TO__ATTRIBUTE);
      IValueProperty[] labelProperties = new IValueProperty[] { attrProp };

      ObservableListContentProvider cp = new ObservableListContentProvider();
      this.tableViewer.setContentProvider(cp);
      // The known-elements set grows as the content provider sees rows, and observeEach keeps one
      // tracked value per such row.
      IObservableSet set = cp.getKnownElements();
      this.observableMaps = Properties.observeEach(set, labelProperties);

      // Without a model (an input that is not an element id) there is nothing to observe.
      if (this.model == null) {
         return;
      }
      // EContentAdapter attaches itself to the model and everything it contains, so a change on
      // any nested attribute object reaches this listener.
      this.model.eAdapters().add(new EContentAdapter() {
         @Override
         public void notifyChanged(Notification notification) {
            // The superclass call keeps the adapter attached to objects added to or removed from
            // the tree.
            super.notifyChanged(notification);

            // Only the first change after a save switches the dirty state.
            if (!isDirty()) {
               setDirty();
            }

            // The row to refresh is the container of the changed object: toggling visibleExam on
            // an RQAttributeTO gives that attribute as notifier, and its container, the mapped
            // attribute, is the table row updated.
            Object notifier = notification.getNotifier();
            if (notifier instanceof EObject) {
               EObject mappedAttr = ((EObject) notifier).eContainer();
               if (mappedAttr != null) {
                  AttributeMappingEditor.this.tableViewer.update(mappedAttr, (String[]) null);
               }
            }
         }
      });
   }

   private TableViewerColumn[] createColumns(Composite parent) {
      TableViewerColumn[] cols = new TableViewerColumn[5];

      TableColumnLayout colLayout = new TableColumnLayout();
      // TableColumnLayout sizes the table's columns by the weights set below.
      parent.setLayout(colLayout);

      cols[0] = new TableViewerColumn(this.tableViewer, SWT.NONE); // EXAM ATTR
      cols[0].getColumn().setText("EXAM Attribute");
      // Example: no stored width gives column 0 weight 2 and column 1 weight 1; after a resize
      // stored as 180, column 0 gets weight 180.
      colLayout.setColumnData(cols[0].getColumn(), new ColumnWeightData(getColumnWeight(0)));

      cols[1] = new TableViewerColumn(this.tableViewer, SWT.NONE); // VISIBILITY EXAM
      cols[1].getColumn().setText("Visibility EXAM");
      colLayout.setColumnData(cols[1].getColumn(), new ColumnWeightData(getColumnWeight(1)));

      cols[2] = new TableViewerColumn(this.tableViewer, SWT.NONE); // TESTTOOL PARAMETER
      cols[2].getColumn().setText("TestSpecification Tool Parameter");
      colLayout.setColumnData(cols[2].getColumn(), new ColumnWeightData(getColumnWeight(2)));

      cols[3] = new TableViewerColumn(this.tableViewer, SWT.NONE); // VISIBILITY TESTTOOL
      cols[3].getColumn().setText("Visibility TestSpec Tool");
      colLayout.setColumnData(cols[3].getColumn(), new ColumnWeightData(getColumnWeight(3)));

      cols[4] = new TableViewerColumn(this.tableViewer, SWT.NONE); // CRITICALITY
      cols[4].getColumn().setText("Criticality");
      colLayout.setColumnData(cols[4].getColumn(), new ColumnWeightData(getColumnWeight(4)));

      return cols;
   }

   private void setLabelProviders(TableViewerColumn[] cols) {
      // The same instance is kept in colExamAttrLabelProvider for the typed-id lookup.
      MappedAttrExamLabelProvider mappedAttrExamLabelProvider = new MappedAttrExamLabelProvider(this.observableMaps);
      this.colExamAttrLabelProvider = mappedAttrExamLabelProvider;
      cols[0].setLabelProvider(mappedAttrExamLabelProvider);
      // Each checkbox column reuses one label provider class and only overrides which boolean of
      // the attribute is shown.
      cols[1].setLabelProvider(new MappedAttrChkboxLabelProvider(MappedAttrChkBoxColumns.VISIBLE_EXAM) {

         @Override
         protected boolean isMappedAttributeChecked(RQAttributeTO row) {
            return row.isVisibleExam();
         }
      });
      // The tool parameter column also reads through the observable maps from bind().
      cols[2].setLabelProvider(new MappedAttrToolParLabelProvider(this.observableMaps));
      cols[3].setLabelProvider(new MappedAttrChkboxLabelProvider(MappedAttrChkBoxColumns.VISIBLE_TOOL) {
         @Override
         protected boolean isMappedAttributeChecked(RQAttributeTO row) {
            return row.isVisibleTool();
         }
      });
      cols[4].setLabelProvider(new MappedAttrChkboxLabelProvider(MappedAttrChkBoxColumns.CRITICALITY) {

         @Override
         protected boolean isMappedAttributeChecked(RQAttributeTO row) {
            return row.isCritical();
         }
      });
   }

   private void setEditingSupport(TableViewerColumn[] cols) {
      // Only columns 1, 3 and 4 are editable; each editor gets the viewer, its column kind and the
      // lock support, and a get/set pair on the same boolean that its label provider shows.
      cols[1].setEditingSupport(new MappedAttrChkboxEditingSupport(this.tableViewer, MappedAttrChkBoxColumns.VISIBLE_EXAM, this.lockSupport) {

         @Override
         protected boolean getBoolValue(RQAttributeTO attr) {
            return attr.isVisibleExam();
         }

         @Override
         protected void setBoolValue(RQAttributeTO attr, boolean b) {
            attr.setVisibleExam(b);
         }
      });

      cols[3].setEditingSupport(new MappedAttrChkboxEditingSupport(this.tableViewer, MappedAttrChkBoxColumns.VISIBLE_TOOL, this.lockSupport) {

         @Override
         protected boolean getBoolValue(RQAttributeTO attr) {
            return attr.isVisibleTool();
         }

         @Override
         protected void setBoolValue(RQAttributeTO attr, boolean b) {
            attr.setVisibleTool(b);
         }
      });

      cols[4].setEditingSupport(new MappedAttrChkboxEditingSupport(this.tableViewer, MappedAttrChkBoxColumns.CRITICALITY, this.lockSupport) {

         @Override
         protected boolean getBoolValue(RQAttributeTO attr) {
            return attr.isCritical();
         }

         @Override
         protected void setBoolValue(RQAttributeTO attr, boolean b) {
            attr.setCritical(b);
         }
      });
   }

   private TableColumnSorter[] createColumnSorter(TableViewerColumn[] cols) {
      TableColumnSorter[] tableColumnSorter = new TableColumnSorter[5];

      // Order: a fixed attribute always sorts before a dynamic one; two dynamic attributes of
      // different element kinds compare by kind name; everything else compares by name.
      tableColumnSorter[0] = new TableColumnSorter(this.tableViewer, cols[0].getColumn()) {

         @Override
         protected int doCompare(Viewer vwr, Object e1, Object e2) {
            // sort fixed attributes first
            if (e1 instanceof RQFixedAttributeTO && e2 instanceof RQDynamicAttributeTO) {
               return -1;
            } else if (e2 instanceof RQFixedAttributeTO && e1 instanceof RQDynamicAttributeTO) {
               return 1;
            }

            // comparison of dynamic attributes
            if (e2 instanceof RQDynamicAttributeTO && e1 instanceof RQDynamicAttributeTO) {
               // Assumes each dynamic attribute has a non-null element.
               ElementKind e1Kind = ((RQDynamicAttributeTO) e1).getElement().getType();
               ElementKind e2Kind = ((RQDynamicAttributeTO) e2).getElement().getType();
               if (e1Kind != e2Kind) {
                  // Example: two dynamic attributes of different kinds are ordered alphabetically
                  // by kind name, whatever their own names are.
                  return e1Kind.getName().compareTo(e2Kind.getName());
               }
            }
            // Reached for two fixed attributes, two dynamic attributes of the same kind, or other
            // mixes; both rows are cast to RQMappedAttributeTO.
            return ((RQMappedAttributeTO) e1).getName().compareTo(((RQMappedAttributeTO) e2).getName());

            // 1. Fixed attributes are sorted before Dynamic attributes.
            // 2. If both are Fixed attributes then they' re sorted by name
            // 3. If both are Dynamic attributes then:
            // a. ElementKinds are compared. If they dont' match they are sorted
            // by ElementKindName
            // b. If they are of the same ElementKind they are sorted by their
            // name
         }
      };
      // The remaining sorters compare a single value taken from the row's attribute, or null when
      // the row has none.
      tableColumnSorter[1] = new AbstractColumnSorter<Boolean>(this.tableViewer, cols[1].getColumn()) {

         @Override
         protected Boolean getCompareable(Object e) {
            RQAttributeTO attributeTO = ProviderSupporterUtil.getAttributeTO(e);
            return attributeTO != null ? attributeTO.isVisibleExam() : null;
         }
      };
      tableColumnSorter[2] = new AbstractColumnSorter<String>(this.tableViewer, cols[2].getColumn()) {

         @Override
         protected String getCompareable(Object e) {
            RQAttributeTO attributeTO = ProviderSupporterUtil.getAttributeTO(e);
            return attributeTO != null ? attributeTO.getNameInTool() : null;
         }
      };
      tableColumnSorter[3] = new AbstractColumnSorter<Boolean>(this.tableViewer, cols[3].getColumn()) {

         @Override
         protected Boolean getCompareable(Object e) {
            RQAttributeTO attributeTO = ProviderSupporterUtil.getAttributeTO(e);
            return attributeTO != null ? attributeTO.isVisibleTool() : null;
         }
      };
      tableColumnSorter[4] = new AbstractColumnSorter<Boolean>(this.tableViewer, cols[4].getColumn()) {

         @Override
         protected Boolean getCompareable(Object e) {
            RQAttributeTO attributeTO = ProviderSupporterUtil.getAttributeTO(e);
            return attributeTO != null ? attributeTO.isCritical() : null;
         }
      };

      return tableColumnSorter;
   }

   private void configureColumnSorterSettings(TableColumnSorter[] tableColumnSorter, TableViewerColumn[] cols) {
      try {
         // When no value is stored, getInt throws NumberFormatException, and the fallback sorts
         // column 0 ascending.
         int sortColumn = this.settings.getInt(TABLE_SORT_COLUMN);
         int sortDirection = this.settings.getInt(TABLE_SORT_DIRECTION);
         tableColumnSorter[sortColumn].activate(sortDirection);
      } catch (NumberFormatException e) {
         tableColumnSorter[0].activate(SWT.UP);
      }

      // After each header click, saves the table's current sort column (only if one is set) and
      // its direction, so the next editor opens with the same sort.
      SelectionListener sortListener = new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            Table table = AttributeMappingEditor.this.tableViewer.getTable();
            IDialogSettings editorSettings = AttributeMappingEditor.this.settings;
            if (table.getSortColumn() != null) {
               editorSettings.put(TABLE_SORT_COLUMN, table.indexOf(table.getSortColumn()));
            }
            editorSettings.put(TABLE_SORT_DIRECTION, table.getSortDirection());
         }
      };

      // The same listener is shared by all five columns.
      for (TableViewerColumn column : cols) {
         column.getColumn().addSelectionListener(sortListener);
      }
   }

   private void configureColumnWidthSettings(TableViewerColumn[] cols) {
      // Any column resize rewrites all five widths, not only the resized one.
      ControlAdapter widthListener = new ControlAdapter() {

         @Override
         public void controlResized(ControlEvent e) {
            Table table = AttributeMappingEditor.this.tableViewer.getTable();
            IDialogSettings editorSettings = AttributeMappingEditor.this.settings;

            // Width keys are tied to column indices, so they follow the order set in
            // createColumns.
            editorSettings.put(EXAM_ATTR_COLUMN_WIDTH, table.getColumn(0).getWidth());
            editorSettings.put(VIS_EXAM_COLUMN_WIDTH, table.getColumn(1).getWidth());
            editorSettings.put(TOOL_ATTR_COLUMN_WIDTH, table.getColumn(2).getWidth());
            editorSettings.put(VIS_TOOL_COLUMN_WIDTH, table.getColumn(3).getWidth());
            editorSettings.put(CRITICALITY_COLUMN_WIDTH, table.getColumn(4).getWidth());
         }
      };

      for (TableViewerColumn column : cols) {
         column.getColumn().addControlListener(widthListener);
      }
   }

   @SuppressWarnings("nls")
   private int getColumnWeight(int column) {
      // Weight 1 is used for an index outside 0 to 4.
      int weight = 1;
      try {
         switch (column) {
         case 0:
            // The default survives only when nothing is stored: getInt throws before the
            // assignment, and the catch below keeps the default.
            weight = 2; // default weight if no width is stored
            weight = this.settings.getInt(EXAM_ATTR_COLUMN_WIDTH);
            break;
         case 1:
            weight = 1; // default weight if no width is stored
            weight = this.settings.getInt(VIS_EXAM_COLUMN_WIDTH);
            break;
         case 2:
            weight = 2; // default weight if no width is stored
            weight = this.settings.getInt(TOOL_ATTR_COLUMN_WIDTH);
            break;
         case 3:
            weight = 1; // default weight if no width is stored
            weight = this.settings.getInt(VIS_TOOL_COLUMN_WIDTH);
            break;
         case 4:
            weight = 1; // default weight if no width is stored
            weight = this.settings.getInt(CRITICALITY_COLUMN_WIDTH);
            break;
         default:
            break;
         }
      } catch (NumberFormatException e) {
         // ignore
      }
      return weight;
   }

   /**
    * @return The {@link Synchronizer} that is connected to the testSpecification
    *         tool described by the synchronization configuration.
    *         If we do not have a testSpecification tool in the model or
    *         if we were not able to connect to the testSpecification Tool,
    *         then null is returned.
    */
   public Synchronizer getTestSpecTool() {
      // The id is set by connectToTestSpecTool; the synchronizer itself is looked up in the
      // repository on every call.
      if (this.testSpecToolId != null) {
         return SynchronizerRepo.INSTANCE.get(this.testSpecToolId);
      }
      return null;
   }

   /**
    * Precondition: model is loaded
    */
   private void connectToTestSpecTool() {
      // Cleared first so each early return leaves no tool id.
      this.testSpecToolId = null;
      if (this.model == null) {
         return;
      }
      RQTestSpecToolTO tool = this.model.getTool();
      if (tool == null) {
         return;
      }
      // The id is kept even if connecting below fails; getTestSpecTool then depends only on what
      // the repository holds.
      this.testSpecToolId = tool.getId();

      try {
         // The returned synchronizer is not kept; only its registration in the repository matters
         // here.
         SynchronizerRepo.INSTANCE.getOrCreate(tool);
      } catch (RuntimeException | SynchronizerException | RemoteException | CoreException e) {
         // Runtime exceptions get an "Internal Error" prefix; other exceptions are logged without
         // it, and opening continues either way.
         String prefix = "";
         if (e instanceof RuntimeException) {
            prefix = "Internal Error: ";
         }
         Log.logger(this).error(prefix + "Failed to connect to TestSpecification Tool. " //$NON-NLS-1$
               + "Cannot show the list of available Attributes and Parameters from the " //$NON-NLS-1$
               + "TestSpecification Tool.", e);
      }
   }

   @Override
   public String getPreferredPerspectiveId() {
      return "perspective.testspecsynchronizer.nonRestricted";
   }

   @Override
   protected void saveContents(IProgressMonitor monitor) throws ExamException, RemoteException {
      // For a read-only mapping nothing is sent and the dirty state stays as it was.
      if (!isWritable()) {
         Log.logger(this).error("SynchronizationConfiguration is read-only. Cannot save.");
         return;
      }
      // The server answers with a LockedObjectTO, which updates the lock state before the dirty
      // flag is cleared and listeners are told via PROP_DIRTY.
      LockedObjectTO rval = ExamServerRepo.INSTANCE.srv().requirements().tssSaveAttributeMapping(this.model);
      updateModelLockingStatus(rval);
      this.dirty = false;
      firePropertyChange(PROP_DIRTY);
   }

   @Override
   public void setFocus() {
      // setFocus may be called before createControl has built the viewer.
      if (this.tableViewer != null) {
         this.tableViewer.getTable().setFocus();
      }
   }

   /**
    * get all Mapped Attributes that are assigned for the TestSpecTool Attribute
    * 
    * @param testParName The name of the testSpecTool Attribute
    * @return a list of the assigned Mapped Attributes
    */
   public List<RQMappedAttributeTO> getAssignedExamAttr(String testParName) {
      List<RQMappedAttributeTO> result = new ArrayList<>();
      // Needs a loaded model, and testParName must be non-null because equals is called on it.
      EList<RQMappedAttributeTO> mappedAttrs = this.model.getAttributes();
      for (RQMappedAttributeTO mappedAttr : mappedAttrs) {
         RQAttributeTO attributeTO = ProviderSupporterUtil.getAttributeTO(mappedAttr);
         // Rows without an attribute are skipped; the match on the tool name is exact and
         // case-sensitive. Several rows can share one tool parameter, and all are returned in
         // model order.
         if (attributeTO != null && testParName.equals(attributeTO.getNameInTool())) {
            result.add(mappedAttr);
         }
      }
      return result;
   }

   @Override
   protected String getElementType() {
      return "AttributeMapping";
   }
}
