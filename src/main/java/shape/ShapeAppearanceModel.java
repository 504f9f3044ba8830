package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import de.solnenor.groupcalculator.R;

/** Models the corner treatments, corner sizes and edge treatments of a shape. */
public class ShapeAppearanceModel {

  /** Constant corner size value that represents a half-circle corner. */
  public static final CornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);

  /**
   * Fields are package-private and the Builder copies them by reference, so a built model and its
   * Builder share the same treatment and size objects.
   */
  CornerTreatment topLeftCorner;
  CornerTreatment topRightCorner;
  CornerTreatment bottomRightCorner;
  CornerTreatment bottomLeftCorner;

  CornerSize topLeftCornerSize;
  CornerSize topRightCornerSize;
  CornerSize bottomRightCornerSize;
  CornerSize bottomLeftCornerSize;

  EdgeTreatment topEdge;
  EdgeTreatment rightEdge;
  EdgeTreatment bottomEdge;
  EdgeTreatment leftEdge;

  /**
   * Same defaults as new Builder(): default treatments, a zero absolute size at every corner and
   * default edges.
   */
  public ShapeAppearanceModel() {
    topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
    topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
    bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
    bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();

    topLeftCornerSize = new AbsoluteCornerSize(0);
    topRightCornerSize = new AbsoluteCornerSize(0);
    bottomRightCornerSize = new AbsoluteCornerSize(0);
    bottomLeftCornerSize = new AbsoluteCornerSize(0);

    topEdge = ShapeTreatments.createDefaultEdgeTreatment();
    rightEdge = ShapeTreatments.createDefaultEdgeTreatment();
    bottomEdge = ShapeTreatments.createDefaultEdgeTreatment();
    leftEdge = ShapeTreatments.createDefaultEdgeTreatment();
  }

  /** Returns a new {@link Builder} with default values. */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gets the {@link Builder} instance, using initial values from the defined style.
   *
   * <p>Values can be individually overridden in {@code shapeAppearanceOverlayResId}.
   *
   * @param context The Context the view is running in.
   * @param shapeAppearanceResId The resource identifier of the desired {@code ShapeAppearance}
   *     style.
   * @param shapeAppearanceOverlayResId The resource identifier of an overlay theme that defines
   *     values which override those shapeAppearanceResId.
   * @return A {@link Builder} instance.
   */
  public static Builder builderFromStyle(
      Context context,
      @StyleRes int shapeAppearanceResId,
      @StyleRes int shapeAppearanceOverlayResId) {
    // A default of 0 means any corner size the style leaves unset resolves to an absolute size of
    // 0.
    return builderFromStyleWithDefault(context, shapeAppearanceResId, shapeAppearanceOverlayResId, 0);
  }

  private static Builder builderFromStyleWithDefault(
      Context context,
      @StyleRes int shapeAppearanceResId,
      @StyleRes int shapeAppearanceOverlayResId,
      int defaultValue) {
    return builderFromThemedStyle(
        context,
        shapeAppearanceResId,
        shapeAppearanceOverlayResId,
        new AbsoluteCornerSize(defaultValue));
  }

  private static Builder builderFromThemedStyle(
      Context context,
      @StyleRes int shapeAppearanceResId,
      @StyleRes int shapeAppearanceOverlayResId,
      CornerSize defaultCornerSize) {
    // The overlay wraps the base style, so attributes defined in both resolve to the overlay's
    // value. An overlay id of 0 means no overlay.
    context = new ContextThemeWrapper(context, shapeAppearanceResId);
    if (shapeAppearanceOverlayResId != 0) {
      context = new ContextThemeWrapper(context, shapeAppearanceOverlayResId);
    }

    // Every corner falls back first to the shape-wide attribute and then to the default. For
    // example, cornerSize=8dp with only cornerSizeTopLeft=50% gives a relative top-left corner and
    // 8dp absolute at the other three.
    TypedArray a = context.obtainStyledAttributes(R.styleable.ShapeAppearance);
    try {
      int cornerFamily = a.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int cornerFamilyTopLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
      int cornerFamilyTopRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
      int cornerFamilyBottomRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
      int cornerFamilyBottomLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
      CornerSize cornerSize = getCornerSize(a, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
      CornerSize cornerSizeTopLeft = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
      CornerSize cornerSizeTopRight = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
      CornerSize cornerSizeBottomRight = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
      CornerSize cornerSizeBottomLeft = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);

      // Each setXxxCorner(int, CornerSize) sets the treatment first and the size second, so the
      // resolved size replaces whatever size the new treatment carries.
      return new Builder()
          .setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft)
          .setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight)
          .setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight)
          .setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft);
    } finally {
      a.recycle();
    }
  }

  /** Gets the {@link Builder} instance based on specified {@code attributeSet}. */
  public static Builder builderFromAttributes(
      Context context,
      AttributeSet attrs,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {
    return builderFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes, 0);
  }

  public static Builder builderFromAttributesWithDefault(
      Context context,
      AttributeSet attrs,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes,
      int defaultValue) {
    return builderFromAttributesThemed(
        context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultValue));
  }

  public static Builder builderFromAttributesThemed(
      Context context,
      AttributeSet attrs,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes,
      CornerSize defaultCornerSize) {
    // Only the two style resource ids are read here. Missing ones default to 0, and a 0 overlay id
    // is skipped downstream.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.ShapeAttributes, defStyleAttr, defStyleRes);
    int shapeAppearanceResId = typedArray.getResourceId(R.styleable.ShapeAttributes_shapeAppearance, 0);
    int shapeAppearanceOverlayResId =
        typedArray.getResourceId(R.styleable.ShapeAttributes_shapeAppearanceOverlay, 0);
    // Recycled before the themed read, which obtains its own TypedArray.
    typedArray.recycle();
    return builderFromThemedStyle(
        context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  /**
   * Converts one attribute into a CornerSize. Dimensions become absolute pixels and fractions
   * become relative sizes. An absent attribute, or any other value type such as a plain integer or
   * a color, returns defaultValue.
   */
  private static CornerSize getCornerSize(
      @NonNull TypedArray a, int index, @NonNull CornerSize defaultValue) {
    TypedValue value = a.peekValue(index);
    // peekValue gives null when the attribute is not set at all.
    if (value == null) {
      return defaultValue;
    }
    if (value.type == TypedValue.TYPE_DIMENSION) {
      // Converted to whole pixels with the display metrics, so 4dp at density 2.0 gives 8.
      return new AbsoluteCornerSize(
          TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    } else if (value.type == TypedValue.TYPE_FRACTION) {
      // With base and parent base both 1, a fraction resource resolves to its raw value, so "50%"
      // gives 0.5.
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    }
    return defaultValue;
  }

  /** Gets the edge treatment of the bottom edge of a shape. */
  public EdgeTreatment getBottomEdge() {
    return bottomEdge;
  }

  /** Gets the corner treatment of the bottom left corner of a shape. */
  public CornerTreatment getBottomLeftCorner() {
    return bottomLeftCorner;
  }

  /** Returns the corner size of the bottom left corner of a shape. */
  public CornerSize getBottomLeftCornerSize() {
    return bottomLeftCornerSize;
  }

  /** Gets the corner treatment of the bottom right corner of a shape. */
  public CornerTreatment getBottomRightCorner() {
    return bottomRightCorner;
  }

  /** Returns the corner size of the bottom right corner of a shape. */
  public CornerSize getBottomRightCornerSize() {
    return bottomRightCornerSize;
  }

  /** Gets the edge treatment of the left edge of a shape. */
  public EdgeTreatment getLeftEdge() {
    return leftEdge;
  }

  /** Gets the edge treatment of the right edge of a shape. */
  public EdgeTreatment getRightEdge() {
    return rightEdge;
  }

  /** Gets the edge treatment of the top edge of a shape. */
  public EdgeTreatment getTopEdge() {
    return topEdge;
  }

  /** Gets the corner treatment of the top left corner of a shape. */
  public CornerTreatment getTopLeftCorner() {
    return topLeftCorner;
  }

  /** Returns the corner size of the top left corner of a shape. */
  public CornerSize getTopLeftCornerSize() {
    return topLeftCornerSize;
  }

  /** Gets the corner treatment of the top right corner of a shape. */
  public CornerTreatment getTopRightCorner() {
    return topRightCorner;
  }

  /** Returns the corner size of the top right corner of a shape. */
  public CornerSize getTopRightCornerSize() {
    return topRightCornerSize;
  }

  /**
   * Returns {@code true} if all edges are plain edge treatments, all corners are rounded and all
   * corner sizes are equal for the provided bounds, {@code false} otherwise.
   */
  public boolean isRoundRect(@NonNull RectF bounds) {
    // Edges must be exactly EdgeTreatment; a subclass counts as a non-default edge. Corners below
    // use instanceof, so a subclass of RoundedCornerTreatment still counts as round.
    boolean hasDefaultEdges =
        leftEdge.getClass().equals(EdgeTreatment.class)
            && rightEdge.getClass().equals(EdgeTreatment.class)
            && topEdge.getClass().equals(EdgeTreatment.class)
            && bottomEdge.getClass().equals(EdgeTreatment.class);
    // Sizes are resolved against these bounds and compared with exact float equality. An absolute
    // and a relative size can match for one set of bounds and differ for another.
    float cornerSize = topLeftCornerSize.getCornerSize(bounds);
    boolean hasEqualCornerSizes =
        topRightCornerSize.getCornerSize(bounds) == cornerSize
            && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize
            && bottomRightCornerSize.getCornerSize(bounds) == cornerSize;
    boolean hasRoundCorners =
        topRightCorner instanceof RoundedCornerTreatment
            && topLeftCorner instanceof RoundedCornerTreatment
            && bottomRightCorner instanceof RoundedCornerTreatment
            && bottomLeftCorner instanceof RoundedCornerTreatment;
    return hasDefaultEdges && hasEqualCornerSizes && hasRoundCorners;
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  /* Returns an instance of {@link ShapeAppearanceModel} with all corner sizes set to {@code
   * cornerSize}.
   */
  @NonNull
  public ShapeAppearanceModel withCornerSize(float cornerSize) {
    // The float becomes an absolute size at all four corners. Corner treatments and edges are
    // kept.
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /* Returns an instance of {@link ShapeAppearanceModel} with all corner sizes set to {@code
   * cornerSize}.*/
  @NonNull
  public ShapeAppearanceModel withCornerSizes(@NonNull CornerSize cornerSize) {
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /**
   * Returns an instance of {@link ShapeAppearanceModel} with all corner sizes modified by {@code
   * cornerSizeOperator}.
   */
  @NonNull
  public ShapeAppearanceModel transformCornerSizes(
      @NonNull CornerSizeOperator cornerSizeOperator) {
    // The operator runs once per corner, in the order top-left, top-right, bottom-left,
    // bottom-right, and each result replaces that corner's size.
    return toBuilder()
        .setTopLeftCornerSize(cornerSizeOperator.apply(getTopLeftCornerSize()))
        .setTopRightCornerSize(cornerSizeOperator.apply(getTopRightCornerSize()))
        .setBottomLeftCornerSize(cornerSizeOperator.apply(getBottomLeftCornerSize()))
        .setBottomRightCornerSize(cornerSizeOperator.apply(getBottomRightCornerSize()))
        .build();
  }

  /**
   * Copies references only. Later setter calls on the Builder reassign its fields, so they do not
   * change a model that was already built.
   */
  private ShapeAppearanceModel(Builder builder) {
    topLeftCorner = builder.topLeftCorner;
    topRightCorner = builder.topRightCorner;
    bottomRightCorner = builder.bottomRightCorner;
    bottomLeftCorner = builder.bottomLeftCorner;

    topLeftCornerSize = builder.topLeftCornerSize;
    topRightCornerSize = builder.topRightCornerSize;
    bottomRightCornerSize = builder.bottomRightCornerSize;
    bottomLeftCornerSize = builder.bottomLeftCornerSize;

    topEdge = builder.topEdge;
    rightEdge = builder.rightEdge;
    bottomEdge = builder.bottomEdge;
    leftEdge = builder.leftEdge;
  }

  /**
   * Builder class for {@link ShapeAppearanceModel}.
   *
   * <p>This could be used to add different corners to a view, or to reuse existing
   * shapes.
   */
  public static final class Builder {

    private CornerTreatment topLeftCorner;
    private CornerTreatment topRightCorner;
    private CornerTreatment bottomRightCorner;
    private CornerTreatment bottomLeftCorner;

    private CornerSize topLeftCornerSize;
    private CornerSize topRightCornerSize;
    private CornerSize bottomRightCornerSize;
    private CornerSize bottomLeftCornerSize;

    private EdgeTreatment topEdge;
    private EdgeTreatment rightEdge;
    private EdgeTreatment bottomEdge;
    private EdgeTreatment leftEdge;

    public Builder() {
      topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
      topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
      bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
      bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();

      topLeftCornerSize = new AbsoluteCornerSize(0);
      topRightCornerSize = new AbsoluteCornerSize(0);
      bottomRightCornerSize = new AbsoluteCornerSize(0);
      bottomLeftCornerSize = new AbsoluteCornerSize(0);

      topEdge = ShapeTreatments.createDefaultEdgeTreatment();
      rightEdge = ShapeTreatments.createDefaultEdgeTreatment();
      bottomEdge = ShapeTreatments.createDefaultEdgeTreatment();
      leftEdge = ShapeTreatments.createDefaultEdgeTreatment();
    }

    /** Create a builder using the given {@link ShapeAppearanceModel} as a model. */
    public Builder(ShapeAppearanceModel previousShape) {
      topLeftCorner = previousShape.topLeftCorner;
      topRightCorner = previousShape.topRightCorner;
      bottomRightCorner = previousShape.bottomRightCorner;
      bottomLeftCorner = previousShape.bottomLeftCorner;

      topLeftCornerSize = previousShape.topLeftCornerSize;
      topRightCornerSize = previousShape.topRightCornerSize;
      bottomRightCornerSize = previousShape.bottomRightCornerSize;
      bottomLeftCornerSize = previousShape.bottomLeftCornerSize;

      topEdge = previousShape.topEdge;
      rightEdge = previousShape.rightEdge;
      bottomEdge = previousShape.bottomEdge;
      leftEdge = previousShape.leftEdge;
    }

    /**
     * Returns the size carried by a known treatment, or -1 as a sentinel meaning the current
     * corner size is kept.
     */
    private static float getCornerTreatmentSize(@NonNull CornerTreatment cornerTreatment) {
      if (cornerTreatment instanceof RoundedCornerTreatment) {
        return ((RoundedCornerTreatment) cornerTreatment).radius;
      } else if (cornerTreatment instanceof CutCornerTreatment) {
        return ((CutCornerTreatment) cornerTreatment).size;
      } else {
        // If it is an unknown CornerTreatment, then return -1 as the corner size, meaning the
        // current corner size will be kept in that case.
        return -1;
      }
    }

    /** Sets the size of all corners on this ShapeAppearanceModel. */
    public Builder setAllCornerSizes(float size) {
      return setTopLeftCornerSize(size)
          .setTopRightCornerSize(size)
          .setBottomRightCornerSize(size)
          .setBottomLeftCornerSize(size);
    }

    /** Sets the size of all corners on this ShapeAppearanceModel. */
    public Builder setAllCornerSizes(@NonNull CornerSize size) {
      return setTopLeftCornerSize(size)
          .setTopRightCornerSize(size)
          .setBottomRightCornerSize(size)
          .setBottomLeftCornerSize(size);
    }

    /**
     * Sets the treatment of the bottom left corner for a ShapeAppearanceModel.
     *
     * @param cornerTreatment CornerTreatment that holds the information to draw the corner.
     */
    public Builder setBottomLeftCorner(
        @NonNull CornerTreatment cornerTreatment) {
      // A rounded or cut treatment overwrites this corner's size with its own absolute size,
      // replacing any earlier size, including a relative one. To keep a different size, set it
      // after the treatment.
      this.bottomLeftCorner = cornerTreatment;
      float size = getCornerTreatmentSize(bottomLeftCorner);
      if (size != -1) {
        setBottomLeftCornerSize(size);
      }
      return this;
    }

    /**
     * Sets the treatment of the bottom left corner on this ShapeAppearanceModel.
     *
     * @param cornerFamily the corner family of the treatment.
     * @param cornerSize the desired size of the corner.
     */
    public Builder setBottomLeftCorner(
        int cornerFamily, CornerSize cornerSize) {
      // The order matters: the treatment may set a size, and the explicit cornerSize set
      // afterwards overrides it.
      return setBottomLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Sets the size of the bottom left corner of this ShapeAppearanceModel. The treatment will
     * remain the same as the existing one set.
     */
    public Builder setBottomLeftCornerSize(float size) {
      // Always absolute. Use the CornerSize overload for a relative size.
      bottomLeftCornerSize = new AbsoluteCornerSize(size);
      return this;
    }

    /**
     * Sets the size of the bottom left corner of this ShapeAppearanceModel. The treatment will
     * remain the same as the existing one set.
     */
    public Builder setBottomLeftCornerSize(CornerSize cornerSize) {
      this.bottomLeftCornerSize = cornerSize;
      return this;
    }

    /**
     * Sets the treatment of the bottom right corner of this ShapeAppearanceModel.
     *
     * @param cornerTreatment CornerTreatment that holds the information to draw the corner.
     */
    public Builder setBottomRightCorner(
        @NonNull CornerTreatment cornerTreatment) {
      // Same rule as the bottom-left corner: a known treatment replaces the stored size with its
      // own.
      this.bottomRightCorner = cornerTreatment;
      float size = getCornerTreatmentSize(bottomRightCorner);
      if (size != -1) {
        setBottomRightCornerSize(size);
      }
      return this;
    }

    /**
     * Sets the treatment of the bottom right corner on this ShapeAppearanceModel.
     *
     * @param cornerFamily the corner family of the treatment.
     * @param cornerSize the desired size of the corner.
     */
    public Builder setBottomRightCorner(
        int cornerFamily, CornerSize cornerSize) {
      return setBottomRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setBottomRightCornerSize(cornerSize);
    }

    /**
     * Sets the size of the bottom right corner of this ShapeAppearanceModel. The treatment will
     * remain the same as the existing one set.
     */
    public Builder setBottomRightCornerSize(float size) {
      bottomRightCornerSize = new AbsoluteCornerSize(size);
      return this;
    }

    /**
     * Sets the size of the bottom right corner of this ShapeAppearanceModel. The treatment will
     * remain the same as the existing one set.
     */
    public Builder setBottomRightCornerSize(CornerSize cornerSize) {
      this.bottomRightCornerSize = cornerSize;
      return this;
    }

    /** Builds returns new instance of {@link ShapeAppearanceModel} associated to this builder. */
    public ShapeAppearanceModel build() {
      // The builder can be reused after this call. Further changes only affect models built later.
      return new ShapeAppearanceModel(this);
    }

    /**
     * Sets the treatment of the top left corner for a ShapeAppearanceModel.
     *
     * @param cornerTreatment CornerTreatment that holds the information to draw the corner.
     */
    public Builder setTopLeftCorner(
        @NonNull CornerTreatment cornerTreatment) {
      // Same rule as the other corners: a known treatment replaces the stored size with its own.
      this.topLeftCorner = cornerTreatment;
      float size = getCornerTreatmentSize(topLeftCorner);
      if (size != -1) {
        setTopLeftCornerSize(size);
      }
      return this;
    }

    /**
     * Sets the treatment of the top left corner for a ShapeAppearanceModel.
     *
     * @param cornerFamily the corner family of the treatment.
     * @param cornerSize the desired size of the corner.
     */
    public Builder setTopLeftCorner(
        int cornerFamily, CornerSize cornerSize) {
      return setTopLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setTopLeftCornerSize(cornerSize);
    }

    /**
     * Sets the size of the top left corner of this ShapeAppearanceModel. The treatment will remain
     * the same as the existing one set.
     */
    public Builder setTopLeftCornerSize(float size) {
      topLeftCornerSize = new AbsoluteCornerSize(size);
      return this;
    }

    /**
     * Set the size of the top left corner of this ShapeAppearanceModel. The treatment will remain
     * the same as the existing one set.
     */
    public Builder setTopLeftCornerSize(CornerSize topLeftCornerSize) {
      this.topLeftCornerSize = topLeftCornerSize;
      return this;
    }

    /**
     * Sets the treatment of the top right corner for a ShapeAppearanceModel.
     *
     * @param cornerTreatment CornerTreatment that holds the information to draw the corner.
     */
    public Builder setTopRightCorner(
        @NonNull CornerTreatment cornerTreatment) {
      // Same rule as the other corners: a known treatment replaces the stored size with its own.
      this.topRightCorner = cornerTreatment;
      float size = getCornerTreatmentSize(topRightCorner);
      if (size != -1) {
        setTopRightCornerSize(size);
      }
      return this;
    }

    /**
     * Sets the treatment of the top right corner on this ShapeAppearanceModel.
     *
     * @param cornerFamily the corner family of the treatment.
     * @param cornerSize the desired size of the corner.
     */
    public Builder setTopRightCorner(
        int cornerFamily, CornerSize cornerSize) {
      return setTopRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setTopRightCornerSize(cornerSize);
    }

    /**
     * Sets the size of the top right corner of this ShapeAppearanceModel. The treatment will remain
     * the same as the existing one set.
     */
    public Builder setTopRightCornerSize(float size) {
      topRightCornerSize = new AbsoluteCornerSize(size);
      return this;
    }

    /**
     * Set the size of the top right corner of this ShapeAppearanceModel. The treatment will remain
     * the same as the existing one set.
     */
    public Builder setTopRightCornerSize(CornerSize topRightCornerSize) {
      this.topRightCornerSize = topRightCornerSize;
      return this;
    }
  }

  /**
   * Interface to apply a function on a single instance of the provided {@link CornerSize} to return
   * a new transformed instance of {@link CornerSize}.
   */
  public interface CornerSizeOperator {
    /**
     * Applies a function on the provided {@link CornerSize} and returns a new transformed instance
     * of {@link CornerSize}
     */
    @NonNull
    CornerSize apply(@NonNull CornerSize cornerSize);
  }
}
