/*
 * Stand-in for the colour picker library's wheel view, written for this app: a wheel of colour
 * dots, hue around it and saturation outwards; a touch selects the colour of the nearest dot.
 */
package pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class PickerView extends View {
    /** FLOWER, dots on rings, is the only wheel that this stand-in draws. */
    public enum WheelType { FLOWER }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public PickerView(Context context) {
        super(context);
    }

    /** The number of rings, and of hues on each ring. */
    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Ring 0 is the white centre; the outermost ring has full saturation. */
    private int colorAt(int ring, int step) {
        return Color.HSVToColor(new float[] {360f * step / density, ring / (density - 1f), 1f});
    }

    private float ringSpacing() {
        return Math.min(getWidth(), getHeight()) / (2f * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = ringSpacing();
        for (int ring = 0; ring < density; ring++) {
            for (int step = 0; step < density; step++) {
                double angle = 2 * Math.PI * step / density;
                paint.setColor(colorAt(ring, step));
                canvas.drawCircle(getWidth() / 2f + (float) (ring * spacing * Math.cos(angle)),
                        getHeight() / 2f + (float) (ring * spacing * Math.sin(angle)),
                        spacing / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double dx = event.getX() - getWidth() / 2f;
        double dy = event.getY() - getHeight() / 2f;
        int ring = (int) Math.min(density - 1, Math.round(Math.hypot(dx, dy) / ringSpacing()));
        double turn = (Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1;
        selectedColor = colorAt(ring, (int) Math.round(turn * density) % density);
        if (listener != null) listener.onColorSelected(selectedColor);
        return true;
    }
}
