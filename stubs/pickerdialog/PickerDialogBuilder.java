/*
 * Stand-in for the colour picker library's dialog builder, written for this app: an AlertDialog
 * that holds a pickerview.PickerView.
 */
package pickerdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import pickerview.PickerView;

public class PickerDialogBuilder {
    public interface PickerClickListener {
        void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
    }

    private final AlertDialog.Builder builder;
    private final PickerView pickerView;

    private PickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new PickerView(context);
    }

    public static PickerDialogBuilder with(Context context) {
        return new PickerDialogBuilder(context);
    }

    public PickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public PickerDialogBuilder initialColor(int color) {
        pickerView.setInitialColor(color);
        return this;
    }

    public PickerDialogBuilder wheelType(PickerView.WheelType wheelType) {
        // FLOWER is the only wheel that PickerView draws.
        return this;
    }

    public PickerDialogBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    /** Called on each touch of the wheel, with the colour there. */
    public PickerDialogBuilder setOnColorSelectedListener(PickerView.OnColorSelectedListener listener) {
        pickerView.setOnColorSelectedListener(listener);
        return this;
    }

    /** OK hands on the last selected colour, which is the initial one until the wheel is touched. */
    public PickerDialogBuilder setPositiveButton(String text, PickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = pickerView.getSelectedColor();
            listener.onClick(dialog, color, new Integer[] {color});
        });
        return this;
    }

    public PickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.setView(pickerView).create();
    }
}
