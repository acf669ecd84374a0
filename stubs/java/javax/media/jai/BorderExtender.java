// Replacement of JAI for this project: not the real library; only the members CheckImage calls.
// Only a value for JAI.KEY_BORDER_EXTENDER; JAI.create("scale") always extends with edge pixels.
package javax.media.jai;

public class BorderExtender {
  private BorderExtender() {
  }

  public static BorderExtender createInstance(int extenderType) {
    return new BorderExtender();
  }
}
