/*
 * Exercises the Colors activity: its RGB and hex fields, the hue text, the preview (the
 * ColorDrawable background of colorView), the two colour dialogs, shortcut creation and the menu.
 * Each test gets a new activity from a field initializer. touch sends a down and an up at one
 * point. click idles the main looper after pressing a dialog button. find walks the dialog's view
 * tree to reach the wheel, which touchWheel lays out at a known size before touching it.
 */
package de.solnenor.groupcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pickerview.PickerView;

@RunWith(RobolectricTestRunner.class)
public class ColorsTest {
    private final Colors activity = Robolectric.buildActivity(Colors.class).setup().get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private int preview() {
        // The cast fails unless colorView's background is a ColorDrawable, so every preview check
        // also checks that.
        return ((ColorDrawable) activity.findViewById(R.id.colorView).getBackground()).getColor();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // PickerView handles every event, so its listener hears both the down and the up, at the
        // same dot.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog passes a button click through a handler, so the click listener runs only
        // once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first match in child order, or null if there is
        // none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches the wheel of the open colour wheel dialog, laid out 240 pixels square. */
    private static AlertDialog touchWheel(float x, float y) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        PickerView wheel = find(dialog.getWindow().getDecorView(), PickerView.class);
        // A known size makes the touch points mean something: the centre is at (120, 120). With
        // density 10 the ring spacing is 240 / 20 = 12, so (239, 120) lies 119 px out, rounds to
        // ring 10 and is clamped to the outermost ring 9, at angle 0.
        wheel.layout(0, 0, 240, 240);
        touch(wheel, x, y);
        return dialog;
    }

    @Test
    public void rgbCalcShowsHexHueAndPreview() {
        type(R.id.rval, "255");
        type(R.id.gval, "128");
        type(R.id.bval, "0");
        activity.findViewById(R.id.calc).performClick();
        // 255, 128 and 0 are FF, 80 and 00 in hex.
        assertEquals("FF8000", text(R.id.hexval));
        // hue 30.1 of 360 is 22 of 1..255; saturation and value are full, so left out
        assertEquals("Result: /fg=h22\nResult: /fg=*740\n", text(R.id.hue));
        // The calc click also repaints the preview with the same colour.
        assertEquals(Color.rgb(255, 128, 0), preview());
    }

    @Test
    public void rgbOver255IsClampedAndNonNumberCountsAsZero() {
        type(R.id.rval, "300");
        type(R.id.gval, "x");
        type(R.id.bval, "64");
        activity.findViewById(R.id.calc).performClick();
        // The value 300 is written back clamped to 255, and the non-number x is cleared and counts
        // as 0.
        assertEquals("255", text(R.id.rval));
        assertEquals("", text(R.id.gval));
        // 255, 0 and 64 give FF, 00 and 40.
        assertEquals("FF0040", text(R.id.hexval));
        // a saturation below full is written, the full value is left out
        type(R.id.gval, "64");
        // Typing alone recomputes. 255, 64, 64 has hue 0, shown as 1, and saturation 1 - 64/255 ≈
        // 0.749, shown as 191 of 255.
        assertEquals("Result: /fg=h1,191\nResult: /fg=*721\n", text(R.id.hue));
    }

    @Test
    public void hexCalcSetsRgb() {
        type(R.id.hexval, "00FF80");
        activity.findViewById(R.id.calcHex).performClick();
        assertEquals("0", text(R.id.rval));
        assertEquals("255", text(R.id.gval));
        assertEquals("128", text(R.id.bval));
        // Setting from hex updates the preview as well as the three fields.
        assertEquals(Color.rgb(0, 255, 128), preview());
    }

    @Test
    public void invalidHexClearsTheHexField() {
        type(R.id.hexval, "nothex");
        activity.findViewById(R.id.calcHex).performClick();
        assertEquals("", text(R.id.hexval));
        // The RGB fields keep their starting value, with red still 255.
        assertEquals("255", text(R.id.rval));
    }

    @Test
    public void menuResetGoesBackToWhite() {
        type(R.id.hexval, "123456");
        activity.findViewById(R.id.calcHex).performClick();
        shadowOf(activity).clickMenuItem(R.id.menuReset);
        assertEquals("FFFFFF", text(R.id.hexval));
        // Reset restores the fields as well as the preview.
        assertEquals(Color.WHITE, preview());
    }

    @Test
    public void wheelPreviewsSelectionOkKeepsItCancelRestores() {
        activity.findViewById(R.id.colorView).performClick();
        AlertDialog dialog = touchWheel(239, 120); // outermost ring at hue 0
        // Touching only previews the colour: the fields keep their old value until OK.
        assertEquals(Color.RED, preview());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // OK writes the previewed colour into the fields.
        assertEquals("FF0000", text(R.id.hexval));

        shadowOf(activity).clickMenuItem(R.id.menuPicker);
        dialog = touchWheel(120, 120); // the white centre
        assertEquals(Color.WHITE, preview());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("FF0000", text(R.id.hexval));
        // Cancel puts back the preview from before the dialog opened, and the fields stay red.
        assertEquals(Color.RED, preview());
    }

    @Test
    public void pickerDialogOkSetsTheColor() {
        shadowOf(activity).clickMenuItem(R.id.menuPicker2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The saturation and brightness square of the ambilwarna dialog.
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(square, square.getMeasuredWidth(), 0); // full saturation and value at hue 0
        // Touching the square changes only the dialog. The preview stays white until OK.
        assertEquals(Color.WHITE, preview());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("FF0000", text(R.id.hexval));
    }

    @Test
    public void createShortcutReturnsTheShortcut() {
        Activity shortcut = Robolectric.buildActivity(Colors.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertTrue(shortcut.isFinishing());
        // A shortcut-creation start returns its result and finishes without showing the colour
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(shortcut).getResultCode());
        Intent result = shadowOf(shortcut).getResultIntent();
        assertEquals("Colors", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Colors.class.getName(), target.getComponent().getClassName());
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is compared by resource name, since that is what the shortcut extra carries.
        assertEquals(shortcut.getResources().getResourceName(R.drawable.ic_colorpicker_round),
                icon.resourceName);
    }

    @Test
    public void menuSwitchFinishesAndStartsCalculator() {
        shadowOf(activity).clickMenuItem(R.id.menuCalc);
        assertTrue(activity.isFinishing());
        // Mirrors the calculator's switch in the other direction.
        assertEquals(Calculator.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
