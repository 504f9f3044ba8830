/*
 * Turns a corner size into pixels for the given shape bounds.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/** The size of a corner, resolved against the bounds of the shape. */
public interface CornerSize {

  float getCornerSize(@NonNull RectF bounds);
}
