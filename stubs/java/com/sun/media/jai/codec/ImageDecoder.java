// Replacement of JAI codec for this project: not the real library; only the members CheckImage
// calls.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.MemoryCacheImageInputStream;

public class ImageDecoder {
  private final String name;
  private final SeekableStream src;

  ImageDecoder(String name, SeekableStream src) {
    this.name = name;
    this.src = src;
  }

  /** Reads the first image with the javax.imageio reader of this format. */
  public RenderedImage decodeAsRenderedImage() throws IOException {
    ImageReader reader = ImageIO.getImageReadersByFormatName(name).next();
    src.reset();
    reader.setInput(new MemoryCacheImageInputStream(src));
    return reader.read(0);
  }
}
