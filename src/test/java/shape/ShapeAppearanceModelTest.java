/*
 * Checks how ShapeAppearanceModel combines corner treatments with corner sizes and reads them from
 * styles. All sizes are measured on bounds of 100 by 40, so relative sizes resolve against the
 * shorter side, 40. The tests cover sizes carried in by treatments and overridden by later calls,
 * copies made by withCornerSize, transformCornerSizes and toBuilder that leave the original alone,
 * isRoundRect, and style reading at xhdpi, where 1dp is 2 px.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.util.AttributeSet;

import de.solnenor.groupcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {
  /**
   * With a shorter side of 40, HALF_CORNER_SIZE resolves to 20.
   */
  private static final RectF BOUNDS = new RectF(0, 0, 100, 40);

  @Test
  public void treatmentSizesAndLaterSizes() {
    ShapeAppearanceModel model =
        ShapeAppearanceModel.builder()
            .setTopLeftCorner(new CutCornerTreatment(7))
            .setTopRightCorner(new RoundedCornerTreatment(5))
            .setTopRightCornerSize(ShapeAppearanceModel.HALF_CORNER_SIZE)
            .setBottomLeftCornerSize(3)
            .setBottomLeftCorner(new RoundedCornerTreatment())
            .build();
    // A treatment built with a size sets that corner's size: cut 7 gives 7.
    assertEquals(7, model.getTopLeftCornerSize().getCornerSize(BOUNDS), 0);
    // The size set after the rounded 5 wins: half of 40 is 20.
    assertEquals(20, model.getTopRightCornerSize().getCornerSize(BOUNDS), 0);
    // A treatment without a size (-1) set after a size leaves that size in place.
    assertEquals(3, model.getBottomLeftCornerSize().getCornerSize(BOUNDS), 0);
    assertTrue(model.getTopLeftCorner() instanceof CutCornerTreatment);
  }

  @Test
  public void withCornerSizeAndTransformCornerSizes() {
    ShapeAppearanceModel model =
        ShapeAppearanceModel.builder().setTopLeftCorner(new CutCornerTreatment()).build();
    ShapeAppearanceModel sized = model.withCornerSize(6);
    // withCornerSize gives all four corners the same absolute size.
    assertEquals(6, sized.getBottomRightCornerSize().getCornerSize(BOUNDS), 0);
    // The copy shares the treatment object rather than making a new one.
    assertSame(model.getTopLeftCorner(), sized.getTopLeftCorner());

    ShapeAppearanceModel doubled =
        sized.transformCornerSizes(size -> new AbsoluteCornerSize(2 * size.getCornerSize(BOUNDS)));
    // Each size is passed through the function: 2 * 6 = 12.
    assertEquals(12, doubled.getTopLeftCornerSize().getCornerSize(BOUNDS), 0);
    assertEquals(12, doubled.getBottomLeftCornerSize().getCornerSize(BOUNDS), 0);
    // The model transformed from is left unchanged.
    assertEquals(6, sized.getTopLeftCornerSize().getCornerSize(BOUNDS), 0);
  }

  @Test
  public void isRoundRect() {
    ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(10).build();
    // Four rounded corners of equal size make a round rect.
    assertTrue(round.isRoundRect(BOUNDS));
    // A single cut corner is enough to break it.
    assertFalse(round.toBuilder().setBottomRightCorner(new CutCornerTreatment()).build()
        .isRoundRect(BOUNDS));

    ShapeAppearanceModel wavyEdge = round.toBuilder().build();
    // The edge field is assigned directly. An anonymous subclass is not a plain EdgeTreatment, so
    // the shape no longer counts as a round rect.
    wavyEdge.leftEdge = new EdgeTreatment() {};
    assertFalse(wavyEdge.isRoundRect(BOUNDS));

    // 0.25 of the shorter side 40 is 10, equal to the other corners only on these bounds
    ShapeAppearanceModel mixed =
        round.toBuilder().setTopLeftCornerSize(new RelativeCornerSize(0.25f)).build();
    assertTrue(mixed.isRoundRect(BOUNDS));
    // On a 100 by 100 square, 0.25 gives 25, which no longer matches the 10 of the other corners.
    assertFalse(mixed.isRoundRect(new RectF(0, 0, 100, 100)));
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void builderFromStyleReadsDimensionsAndFractions() {
    // xhdpi has a density of 2, so each dp in the style is 2 px.
    Activity activity = Robolectric.setupActivity(Activity.class);
    ShapeAppearanceModel model =
        ShapeAppearanceModel.builderFromStyle(activity, R.style.TestShape, 0).build();
    assertEquals(20, model.getTopLeftCornerSize().getCornerSize(BOUNDS), 0); // 50%
    assertEquals(8, model.getBottomRightCornerSize().getCornerSize(BOUNDS), 0); // 4dp at 2.0
    assertTrue(model.getBottomRightCorner() instanceof RoundedCornerTreatment);
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void builderFromAttributesAppliesTheOverlay() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    AttributeSet attrs =
        Robolectric.buildAttributeSet()
            .addAttribute(R.attr.shapeAppearance, "@style/TestShape")
            .addAttribute(R.attr.shapeAppearanceOverlay, "@style/TestShapeOverlay")
            .build();
    ShapeAppearanceModel model =
        ShapeAppearanceModel.builderFromAttributes(activity, attrs, 0, 0).build();
    // The base style's top left corner, 50% of 40, is kept where the overlay does not replace it.
    assertEquals(20, model.getTopLeftCornerSize().getCornerSize(BOUNDS), 0);
    assertEquals(12, model.getTopRightCornerSize().getCornerSize(BOUNDS), 0); // 6dp wins
    // The overlay's corner family and size win over the base style for the bottom right corner.
    assertTrue(model.getBottomRightCorner() instanceof CutCornerTreatment);
    assertEquals(12, model.getBottomRightCornerSize().getCornerSize(BOUNDS), 0);
    assertTrue(model.getBottomLeftCorner() instanceof RoundedCornerTreatment);
  }
}
