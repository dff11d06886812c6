// Stand-in for the host client's ImageHelper: blank, transparent placeholder images drawn in code, cached per key.
package de.vw.exam.client.utilities.util.image;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

public final class ImageHelper {
  private static final Map<ExamImageDescriptor, ImageDescriptor> DESCRIPTORS = new ConcurrentHashMap<>();

  private ImageHelper() {
  }

  /** @return the (shared) image of descriptor, or null for null */
  public static Image getImage(ExamImageDescriptor descriptor) {
    return getImage(getImageDescriptor(descriptor));
  }

  /** @return the image of descriptor, created once through the display's JFace resource manager; null for null */
  public static Image getImage(ImageDescriptor descriptor) {
    return descriptor == null ? null : JFaceResources.getResources(Display.getDefault()).create(descriptor);
  }

  /** @return one JFace descriptor per key: a blank image of the key's size */
  public static ImageDescriptor getImageDescriptor(ExamImageDescriptor descriptor) {
    return descriptor == null ? null : DESCRIPTORS.computeIfAbsent(descriptor,
        d -> ImageDescriptor.createFromImageDataProvider(zoom -> blank(d.getWidth() * zoom / 100, d.getHeight() * zoom / 100)));
  }

  private static ImageData blank(int width, int height) {
    ImageData data = new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
    data.alphaData = new byte[width * height]; // all pixels fully transparent
    return data;
  }
}
