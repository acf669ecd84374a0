// Replacement of JAI for this project: not the real library; only the members CheckImage calls,
// done with javax.imageio and java.awt.
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public final class JAI {
  /** Accepted and not read: "scale" always takes the edge pixel for positions outside the source. */
  public static final RenderingHints.Key KEY_BORDER_EXTENDER = new RenderingHints.Key(0) {
    public boolean isCompatibleValue(Object val) {
      return val instanceof BorderExtender;
    }
  };

  private JAI() {
  }

  /** "fileload" with the file name. */
  public static PlanarImage create(String opName, Object param) {
    return create(opName, new ParameterBlock().add(param), null);
  }

  /** "awtImage" with the image (a BufferedImage) as parameter 0. */
  public static PlanarImage create(String opName, ParameterBlock args) {
    return create(opName, args, null);
  }

  /**
   * Also "scale": source 0, then x factor, y factor, x translation, y translation and an
   * Interpolation, which is always nearest neighbour.
   */
  public static PlanarImage create(String opName, ParameterBlock args, RenderingHints hints) {
    switch (opName.toLowerCase()) {
    case "fileload":
      try {
        return PlanarImage.wrapRenderedImage(ImageIO.read(new File((String)args.getObjectParameter(0))));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    case "awtimage":
      return PlanarImage.wrapRenderedImage((RenderedImage)args.getObjectParameter(0));
    case "scale":
      return scale(((PlanarImage)args.getSource(0)).image, args.getFloatParameter(0),
          args.getFloatParameter(1), args.getFloatParameter(2), args.getFloatParameter(3));
    default:
      throw new IllegalArgumentException("Operation not in this replacement: " + opName);
    }
  }

  // Each target pixel copies the source pixel under its centre, so colors stay exact.
  private static PlanarImage scale(BufferedImage src, float sx, float sy, float tx, float ty) {
    int w = Math.round(src.getWidth() * sx), h = Math.round(src.getHeight() * sy);
    Raster in = src.getRaster();
    WritableRaster out = in.createCompatibleWritableRaster(w, h);
    Object pixel = null;
    for (int y = 0; y < h; y++) {
      int srcY = Math.max(0, Math.min(src.getHeight() - 1, (int)Math.floor((y + 0.5 - ty) / sy)));
      for (int x = 0; x < w; x++) {
        int srcX = Math.max(0, Math.min(src.getWidth() - 1, (int)Math.floor((x + 0.5 - tx) / sx)));
        pixel = in.getDataElements(srcX, srcY, pixel);
        out.setDataElements(x, y, pixel);
      }
    }
    return new PlanarImage(new BufferedImage(src.getColorModel(), out, src.isAlphaPremultiplied(), null));
  }
}
