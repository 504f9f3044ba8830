/*
 * Marks a straight cut corner; size is package-visible, and the empty constructor leaves it at -1.
 */
package shape;

/** A corner cut off in a straight line. */
public class CutCornerTreatment extends CornerTreatment {

  /** The size of the cut, or -1 when the corner keeps the size it has. */
  float size = -1;

  public CutCornerTreatment() {}

  public CutCornerTreatment(float size) {
    this.size = size;
  }
}
