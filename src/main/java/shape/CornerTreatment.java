package shape;

/** How a corner of a shape is drawn. The known ones carry the size they were made with. */
public class CornerTreatment {}
