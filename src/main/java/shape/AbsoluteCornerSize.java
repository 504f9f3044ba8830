/*
 * Gives a fixed corner size: getCornerSize returns the constructor's value and ignores the bounds
 * it is passed.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/** A corner size in pixels, the same for any bounds. */
public final class AbsoluteCornerSize implements CornerSize {

  private final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    return size;
  }
}
