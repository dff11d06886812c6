// Stand-in for the host client's FileTools: reads and writes whole files, logging failures instead of throwing.
package de.vw.exam.client.utilities.util.file;

import de.vw.exam.client.utilities.util.log.ExamLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileTools {
  private FileTools() {
  }

  /** Writes data to file (appending if asked); a failure is logged to log. */
  public static void writeByteArrayInFile(File file, byte[] data, boolean append, ExamLogger log) {
    try (OutputStream out = new FileOutputStream(file, append)) {
      out.write(data);
    } catch (IOException e) {
      log.error("Writing the file " + file + " failed.", e);
    }
  }

  /** @return the file's text in UTF-8, or null (logged to log) if it cannot be read */
  public static String read(File file, ExamLogger log) {
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      log.error("Reading the file " + file + " failed.", e);
      return null;
    }
  }
}
