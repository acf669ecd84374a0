// Replacement of JAI for this project: not the real library; only the members CheckImage calls.
// Holds a BufferedImage.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class PlanarImage {
  final BufferedImage image;

  PlanarImage(BufferedImage image) {
    this.image = image;
  }

  /** The decoders here give BufferedImages; anything else, null included, is refused. */
  public static PlanarImage wrapRenderedImage(RenderedImage image) {
    if (!(image instanceof BufferedImage))
      throw new IllegalArgumentException("Not a BufferedImage: " + image);
    return new PlanarImage((BufferedImage)image);
  }

  public int getWidth() {
    return image.getWidth();
  }

  public int getHeight() {
    return image.getHeight();
  }

  public BufferedImage getAsBufferedImage() {
    return image;
  }
}
