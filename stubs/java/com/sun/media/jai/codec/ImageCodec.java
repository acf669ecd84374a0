// Replacement of JAI codec for this project: not the real library; only the members CheckImage
// calls. The decoders are the javax.imageio readers.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.MemoryCacheImageInputStream;

public final class ImageCodec {
  private ImageCodec() {
  }

  /** Format names of the readers that recognise the stream; empty if none does. */
  public static String[] getDecoderNames(SeekableStream src) throws IOException {
    src.reset();
    Iterator<ImageReader> readers = ImageIO.getImageReaders(new MemoryCacheImageInputStream(src));
    List<String> names = new ArrayList<>();
    while (readers.hasNext())
      names.add(readers.next().getFormatName());
    return names.toArray(new String[0]);
  }

  public static ImageDecoder createImageDecoder(String name, SeekableStream src, Object param) {
    return new ImageDecoder(name, src);
  }
}
