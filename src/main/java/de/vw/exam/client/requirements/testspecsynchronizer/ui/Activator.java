package de.vw.exam.client.requirements.testspecsynchronizer.ui;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the plug-in. Outside OSGi (unit tests) {@link #getDefault()} creates an instance and its dialog
 * settings live in memory only.
 */
public class Activator extends AbstractUIPlugin {

  /** the plug-in id */
  public static final String PLUGIN_ID = "de.vw.exam.client.requirements.testspecsynchronizer.ui";

  private static Activator plugin;

  /** dialog settings when there is no bundle */
  private IDialogSettings plainSettings;

  public Activator() {
    // Every construction replaces the shared instance, so one made by the framework supersedes one
    // made earlier by getDefault.
    plugin = this;
  }

  @Override
  public IDialogSettings getDialogSettings() {
    // Without a bundle a single in-memory instance is created on first use and kept.
    if (getBundle() != null) {
      return super.getDialogSettings();
    }
    // Concurrent first calls get the same settings instance.
    synchronized (this) {
      if (plainSettings == null) {
        plainSettings = new DialogSettings("Workbench");
      }
      return plainSettings;
    }
  }

  /** @return the shared instance; created if the framework did not start the plug-in */
  public static synchronized Activator getDefault() {
    if (plugin == null) {
      plugin = new Activator();
    }
    return plugin;
  }
}
