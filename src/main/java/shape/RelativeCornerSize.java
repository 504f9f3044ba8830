/*
 * Works the fraction out against the bounds on every call, so the size follows the shape.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * A corner size as a fraction of the shorter side of the bounds, so that 0.5 gives a half-circle
 * corner.
 */
public final class RelativeCornerSize implements CornerSize {

  private final float percent;

  public RelativeCornerSize(float percent) {
    this.percent = percent;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // For example, 0.25 on bounds of 100 by 40 gives 0.25 * 40 = 10.
    return percent * Math.min(bounds.width(), bounds.height());
  }
}
