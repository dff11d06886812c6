package de.vw.exam.client.requirements.testspecsynchronizer.core.sync;

import de.vw.exam.client.requirements.testspecsynchronizer.core.model.SyncOperation;
import de.vw.exam.client.requirements.testspecsynchronizer.core.model.TestCasePair;
import de.vw.exam.shared.ws1.basetypes.Severity;
import de.vw.exam.shared.ws1.requirements.RQContextTO;
import de.vw.exam.shared.ws1.requirements.RQExamTestCaseTO;
import de.vw.exam.shared.ws1.types.StatusTO;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the protocol of a synchronization as CSV (RFC 4180): a header and one row per test case pair with the
 * statuses the synchronization reported for the pair's test cases.
 */
public class CsvProtocolWriter {

  /**
   * The order must match the fields written per row in writeProtocol.
   */
  private static final String[] HEADER = { "Sync ID", "Name", "Operation", "Target", "Target State", "Severity", "Message" };

  private final File file;
  private final RQContextTO ctx;
  private final List<StatusTO> statuses;

  /**
   * @param file the CSV file to write
   * @param ctx the synchronization context (its direction names the target)
   * @param statuses the statuses of the synchronization; a status belongs to the pair whose test case id is its
   *          component
   */
  public CsvProtocolWriter(File file, RQContextTO ctx, List<StatusTO> statuses) {
    this.file = file;
    this.ctx = ctx;
    this.statuses = statuses;
  }

  public void writeProtocol(List<TestCasePair> pairs) throws IOException {
    // The target is the slave side: the tool's display name when EXAM is master ("Tool" if the
    // tool or its name is missing), otherwise "EXAM". A null display text is written as empty.
    String target = SideSynchronizer.isExamMaster(ctx)
      ? ctx.getTool() != null && ctx.getTool().getName() != null ? ctx.getTool().getName().getDisplayText() : "Tool" : "EXAM";
    // Creates or truncates the file and writes UTF-8.
    try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
      writeRow(w, HEADER);
      for (TestCasePair pair : pairs) {
        Severity severity = null;
        StringBuilder message = new StringBuilder();
        if (statuses != null) {
          for (StatusTO status : statuses) {
            if (isOf(pair.getExamTestCase(), status) || isOf(pair.getRemoteTestCase(), status)) {
              // Keeps the highest severity by enum order. A status without severity is taken only
              // while none has been found, so it never replaces a real one.
              if (severity == null || status.getSeverity() != null && status.getSeverity().compareTo(severity) > 0) {
                severity = status.getSeverity();
              }
              // Messages of all statuses of the pair are joined with "; " in list order. A null
              // message adds an empty part.
              message.append(message.length() > 0 ? "; " : "").append(status.getMessage() == null ? "" : status.getMessage());
            }
          }
        }
        // The operation column holds name() (for example DO_NOTHING), not the display label.
        // Excluded pairs get no target.
        writeRow(w, new String[] { pair.getSyncID(), pair.getName(), pair.getSyncOperation().name(),
          pair.getSyncOperation() == SyncOperation.DO_NOTHING ? "" : target,
          pair.getCurrentTestCaseState() == null ? "" : pair.getCurrentTestCaseState().getLiteral(),
          severity == null ? "" : severity.getLiteral(), message.toString() });
      }
    }
  }

  private static boolean isOf(RQExamTestCaseTO tc, StatusTO status) {
    return tc != null && tc.getId() != null && tc.getId().equals(status.getComponent());
  }

  private static void writeRow(Writer w, String[] fields) throws IOException {
    for (int i = 0; i < fields.length; i++) {
      String f = fields[i] == null ? "" : fields[i];
      // Quotes a field only if it holds a comma, quote, CR or LF; inner quotes are doubled, so a"b
      // becomes "a""b".
      if (f.contains(",") || f.contains("\"") || f.contains("\r") || f.contains("\n")) {
        f = '"' + f.replace("\"", "\"\"") + '"';
      }
      w.write(i > 0 ? "," + f : f);
    }
    // Every row, the last one included, ends with CRLF.
    w.write("\r\n");
  }

  /** @return test case id (of either side) -> "syncId name" of its pair, for the result dialog */
  public static Map<String, String> getSyncIdToNameMap(List<TestCasePair> pairs) {
    Map<String, String> result = new HashMap<>();
    for (TestCasePair pair : pairs) {
      String text = pair.getSyncID() + " " + pair.getName();
      for (RQExamTestCaseTO tc : new RQExamTestCaseTO[] { pair.getExamTestCase(), pair.getRemoteTestCase() }) {
        if (tc != null && tc.getId() != null) {
          // An id found in two pairs keeps the text of the later pair.
          result.put(tc.getId(), text);
        }
      }
    }
    return result;
  }
}
