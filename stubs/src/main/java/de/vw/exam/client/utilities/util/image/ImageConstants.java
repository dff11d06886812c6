// Stand-in for the host client's ImageConstants: the client images the plug-in names (blank placeholders, see ImageHelper).
package de.vw.exam.client.utilities.util.image;

public final class ImageConstants {
  public static final ExamImageDescriptor TEST_CASE = icon("TEST_CASE");
  public static final ExamImageDescriptor OK = icon("OK");
  public static final ExamImageDescriptor WARNING = icon("WARNING");
  public static final ExamImageDescriptor ERROR = icon("ERROR");
  public static final ExamImageDescriptor SYNCHRONIZER = icon("SYNCHRONIZER");
  public static final ExamImageDescriptor SYNCHRONIZATION_CONFIGURATION = icon("SYNCHRONIZATION_CONFIGURATION");
  public static final ExamImageDescriptor TESTSPEC_TOOL = icon("TESTSPEC_TOOL");
  /** Overlay: a quarter icon. */
  public static final ExamImageDescriptor OVR_SYNC_CONTEXT = new ExamImageDescriptor("OVR_SYNC_CONTEXT", 7, 8);
  public static final ExamImageDescriptor TSS_DO_NOTHING_TEST_CASE = icon("TSS_DO_NOTHING_TEST_CASE");
  public static final ExamImageDescriptor TSS_EQUEAL_TEST_CASE = icon("TSS_EQUEAL_TEST_CASE");
  public static final ExamImageDescriptor TSS_DELETE_TEST_CASE = icon("TSS_DELETE_TEST_CASE");
  public static final ExamImageDescriptor TSS_UPDATE_TEST_CASE = icon("TSS_UPDATE_TEST_CASE");
  public static final ExamImageDescriptor TSS_NEW_TEST_CASE = icon("TSS_NEW_TEST_CASE");
  public static final ExamImageDescriptor TSS_STRUCTURE = icon("TSS_STRUCTURE");
  public static final ExamImageDescriptor TSS_TESTSPEC = icon("TSS_TESTSPEC");
  public static final ExamImageDescriptor WIZBAN_EXPORT_SYNC_CONFIG = banner("WIZBAN_EXPORT_SYNC_CONFIG");
  public static final ExamImageDescriptor WIZBAN_IMPORT_SYNC_CONFIG = banner("WIZBAN_IMPORT_SYNC_CONFIG");
  public static final ExamImageDescriptor WIZBAN_NEW_SYNC_CONFIG = banner("WIZBAN_NEW_SYNC_CONFIG");
  public static final ExamImageDescriptor WIZBAN_NEW_SYNC_CONTEXT = banner("WIZBAN_NEW_SYNC_CONTEXT");
  public static final ExamImageDescriptor WIZBAN_NEW_TEST_SPEC_TOOL = banner("WIZBAN_NEW_TEST_SPEC_TOOL");

  private ImageConstants() {
  }

  private static ExamImageDescriptor icon(String key) {
    return new ExamImageDescriptor(key);
  }

  /** Wizard banners have the usual 75x66 size. */
  private static ExamImageDescriptor banner(String key) {
    return new ExamImageDescriptor(key, 75, 66);
  }
}
