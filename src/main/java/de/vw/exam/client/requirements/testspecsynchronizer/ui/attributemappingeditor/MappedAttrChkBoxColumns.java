/*
 * Names the three checkbox columns of the attribute mapping table and records per column whether a
 * mandatory attribute may be edited there; only CRITICALITY may not.
 */
package de.vw.exam.client.requirements.testspecsynchronizer.ui.attributemappingeditor;

public enum MappedAttrChkBoxColumns {

   VISIBLE_EXAM(true),
   VISIBLE_TOOL(true),
   CRITICALITY(false);

   private boolean isEditableforMandatoryAttribute;

   @SuppressWarnings("hiding")
   private MappedAttrChkBoxColumns(boolean isEditableforMandatoryAttribute) {
      this.isEditableforMandatoryAttribute = isEditableforMandatoryAttribute;
   }

   public boolean isEditableforMandatoryAttribute() {
      return this.isEditableforMandatoryAttribute;
   }
}
