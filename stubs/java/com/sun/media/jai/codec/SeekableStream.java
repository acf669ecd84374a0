// Replacement of JAI codec for this project: not the real library; only the members CheckImage
// calls. The whole input is held in memory, so it can always go back to the start.
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SeekableStream extends ByteArrayInputStream {
  private SeekableStream(byte[] data) {
    super(data);
  }

  public static SeekableStream wrapInputStream(InputStream is, boolean canSeekBackwards)
    throws IOException
  {
    return new SeekableStream(is.readAllBytes());
  }
}
