/*
 * Marks a rounded corner; radius is package-visible, and the empty constructor leaves it at -1.
 */
package shape;

/** A rounded corner. */
public class RoundedCornerTreatment extends CornerTreatment {

  /** The radius, or -1 when the corner keeps the size it has. */
  float radius = -1;

  public RoundedCornerTreatment() {}

  public RoundedCornerTreatment(float radius) {
    this.radius = radius;
  }
}
