/*
 * Makes new treatment objects: rounded corners and plain edges by default, or a corner picked by a
 * style's family value.
 */
package shape;

/** Makes the treatments that a {@link ShapeAppearanceModel} starts with or reads from a style. */
final class ShapeTreatments {

  /** The value of the enum "cut" of the cornerFamily attributes in res/values/attrs.xml. */
  private static final int CORNER_FAMILY_CUT = 1;

  private ShapeTreatments() {}

  static CornerTreatment createDefaultCornerTreatment() {
    return new RoundedCornerTreatment();
  }

  /** A cut corner for the family "cut", else a rounded one. */
  static CornerTreatment createCornerTreatment(int cornerFamily) {
    // Any value but 1 gives a rounded corner, and every result has size -1.
    return cornerFamily == CORNER_FAMILY_CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
  }

  static EdgeTreatment createDefaultEdgeTreatment() {
    return new EdgeTreatment();
  }
}
