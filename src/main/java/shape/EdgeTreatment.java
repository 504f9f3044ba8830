package shape;

/** The plain, straight edge of a shape. Subclasses draw other edges. */
public class EdgeTreatment {}
