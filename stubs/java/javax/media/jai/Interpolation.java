// Replacement of JAI for this project: not the real library; only the members CheckImage calls.
package javax.media.jai;

public class Interpolation {
  public static final int INTERP_NEAREST = 0;

  private Interpolation() {
  }

  /** Only nearest neighbour exists here, which is what JAI.create("scale") does. */
  public static Interpolation getInstance(int type) {
    if (type != INTERP_NEAREST)
      throw new IllegalArgumentException("Only INTERP_NEAREST in this replacement: " + type);
    return new Interpolation();
  }
}
