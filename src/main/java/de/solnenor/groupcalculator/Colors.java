/*
 * Lets the user set a colour through red, green and blue fields, a hex field or two picker
 * dialogs, and keeps these views and a preview in step. updateColor is the hub: it takes the value
 * from either the hex field or the three decimal fields, fills in the other side, builds two
 * derived text lines, paints the preview and sends the colour to a device opened through
 * BlinkFinder. setColor is the entry point for the dialogs, the reset item and onCreate; it writes
 * the decimal fields and then runs updateColor. A text watcher, focus listeners and buttons
 * trigger the same updates, and suppressTextWatcher keeps the hex path from re-entering.
 */
package de.solnenor.groupcalculator;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Colors extends AppCompatActivity {
    private TextView hueText;
    private EditText hexInput;
    private EditText redInput;
    private EditText greenInput;
    private EditText blueInput;
    private View colorPreview;
    /**
     * Last channel values taken by updateColor; the text lines are derived from these, and they
     * keep their old values when a hex parse fails.
     */
    private int red;
    private int green;
    private int blue;
    /**
     * Starts white; onCreate pushes it through setColor so the fields and preview are filled at
     * launch.
     */
    private int color = Color.WHITE;
    /**
     * Snapshot taken when the flower picker opens and restored if it is cancelled, because that
     * picker applies each selection live.
     */
    private int savedColor = color;
    /**
     * While false, the text watcher ignores edits; updateColor clears it only around writing the
     * decimal fields from a hex value.
     */
    private boolean suppressTextWatcher = true;

    /**
     * Both are rebuilt on every initBlink1 call; blinkDevice stays null when no device opens, and
     * each use checks for that.
     */
    blink.BlinkFinder blinkController;
    blink.BlinkDevice blinkDevice;

    /**
     * Reopens the device before each send, so a device attached after launch is also picked up;
     * with none found, nothing is sent.
     */
    private void sendBlinkColor(int color) {
        initBlink1();

        try {
            if(blinkDevice != null) {
                blinkDevice.setRgb(
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color)
                );
            }
        }
        catch (Throwable e) {
            // errors from the device are ignored
        }
    }

    private void updateColor(boolean use_hex) {
        if(use_hex) {
            try {
                // parseColor needs the leading '#', which the field omits; six digits such as
                // FF8000 give an opaque colour, eight are read with alpha first, and anything else
                // throws and clears the field while the previous channels stay in use below.
                color = Color.parseColor("#" + hexInput.getText().toString());
                red = Color.red(color);
                green = Color.green(color);
                blue = Color.blue(color);
                // Without this, each of the three writes would trigger updateColor(false) through
                // the watcher and recompute from half-updated fields.
                suppressTextWatcher = false;
                redInput.setText(String.valueOf(red));
                greenInput.setText(String.valueOf(green));
                blueInput.setText(String.valueOf(blue));
                suppressTextWatcher = true;
            }
            catch (Exception e) {
                hexInput.setText(null);
            }
        }
        else {
            try {
                red = Integer.parseInt(redInput.getText().toString());
                // Values above 255 are clamped and written back; that write re-enters updateColor
                // through the watcher, which then reads 255 and makes no further write.
                if(red > 255) {
                    red = 255;
                    redInput.setText(String.valueOf(255));
                }
            }
            catch (NumberFormatException e) {
                // Unparseable or empty text counts as 0 and clears the field; the cleared field
                // has length zero, so the watcher does not run again.
                red = 0;
                redInput.setText(null);
            }

            try {
                green = Integer.parseInt(greenInput.getText().toString());
                if(green > 255) {
                    green = 255;
                    greenInput.setText(String.valueOf(255));
                }
            }
            catch (NumberFormatException e) {
                green = 0;
                greenInput.setText(null);
            }

            try {
                blue = Integer.parseInt(blueInput.getText().toString());
                if(blue > 255) {
                    blue = 255;
                    blueInput.setText(String.valueOf(255));
                }
            }
            catch (NumberFormatException e) {
                blue = 0;
                blueInput.setText(null);
            }

            color = Color.rgb(red, green, blue);
            // Writes six upper-case hex digits without alpha, so 255, 128, 0 gives FF8000; the hex
            // field has no text watcher, so this write does not loop back.
            hexInput.setText(String.format("%06X", 0xFFFFFF & color));
        }

        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        // Hue, from 0 up to just under 360 degrees, is scaled to 1..255; for example, pure green
        // at 120 degrees gives 0.3333 * 254 + 1 = 85.67, truncated to 85. Saturation and value are
        // scaled to 0..255.
        int bpHue = (int)((hsv[0]/360f)*254 + 1);
        int bpSat = (int)(hsv[1]*255);
        int bpVal = (int)(hsv[2]*255);

        String bpStr = getString(R.string.resultLabel) + " /fg=h" + bpHue;
        // Saturation is appended whenever either part is below full, because value can only follow
        // it by position; a fully saturated, full-value colour yields the hue alone.
        if(bpSat != 0xFF || bpVal != 0xFF) bpStr += ("," + bpSat);
        if(bpVal != 0xFF) bpStr += ("," + bpVal);
        bpStr += "\n";
        // the three channel digits are appended one after another, not added up
        bpStr += (getString(R.string.resultLabel) + " /fg=*" + red/32 + green/32 + blue/64 + "\n");
        hueText.setText(bpStr);

        colorPreview.setBackgroundColor(color);
        sendBlinkColor(color);
    }

    private void initBlink1() {
        Intent startIntent = new Intent("com.thingm.blink1demo.action.USB_PERMISSION");
        // The broadcast is handed to the finder as its USB permission intent, with flags chosen by
        // Calculator.pendingIntentFlags for the running API level.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, startIntent, Calculator.pendingIntentFlags());

        blinkController = new blink.BlinkFinder();
        blinkController.setContext(this);
        blinkController.setPermissionIntent(pendingIntent);
        // The connection opened by the previous call is closed before the device is opened again.
        if(blinkDevice != null) blinkDevice.close();
        blinkDevice = blinkController.openFirst();

        if(blinkDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the opened device's serial number is logged under this class
            // name.
            Log.e(Colors.class.getCanonicalName(), blinkDevice.getSerialNumber());
        }
    }

    /**
     * Shared by the three decimal fields: both gaining and losing focus recompute from the RGB
     * fields.
     */
    private final View.OnFocusChangeListener rgbFocusListener = (view, b) -> updateColor(false);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Called when the activity is first created.
        Intent intent = getIntent();
        // When launched to create a launcher shortcut, the activity returns the shortcut's target
        // intent, name and icon as its result and finishes.
        if("android.intent.action.CREATE_SHORTCUT".equals(intent.getAction())) {
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_colorpicker_round);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), Colors.class));
            resultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.colors));
            resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        // When launched by a USB attach event, the device is opened right away.
        if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            initBlink1();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors);

        redInput = findViewById(R.id.rval);
        greenInput = findViewById(R.id.gval);
        blueInput = findViewById(R.id.bval);
        hexInput = findViewById(R.id.hexval);
        hueText = findViewById(R.id.hue);
        colorPreview = findViewById(R.id.colorView);
        Button calcButton = findViewById(R.id.calc);
        Button hexCalcButton = findViewById(R.id.calcHex);

        // The calculate button reads the decimal fields, and the hex button reads the hex field.
        calcButton.setOnClickListener(view -> updateColor(false));

        hexCalcButton.setOnClickListener(view -> updateColor(true));

        colorPreview.setOnClickListener(view -> showColorDialog());

        redInput.setOnFocusChangeListener(rgbFocusListener);
        greenInput.setOnFocusChangeListener(rgbFocusListener);
        blueInput.setOnFocusChangeListener(rgbFocusListener);

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits are ignored while the hex path rewrites the fields, and an empty field is
                // skipped so that clearing one does not recurse.
                if(!suppressTextWatcher) return;
                if(s.length() > 0) {
                    updateColor(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        redInput.addTextChangedListener(watcher);
        greenInput.addTextChangedListener(watcher);
        blueInput.addTextChangedListener(watcher);

        // Entering or leaving the hex field applies its content, so a typed hex value takes effect
        // without the button.
        hexInput.setOnFocusChangeListener((view, b) -> updateColor(true));

        setColor(color);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_colors, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuCalc:
                // Finishing before starting Calculator swaps the activities, mirroring that
                // activity's menu.
                finish();
                startActivity(new Intent(getApplicationContext(), Calculator.class));
                break;
            case R.id.menuReset:
                resetColor();
                break;
            case R.id.menuPicker:
                showColorDialog();
                break;
            case R.id.menuPicker2:
                showPickerDialog();
                break;
        }
        return true;
    }

    private void resetColor() {
        // setColor already sends white through updateColor; the device is then switched off and
        // faded back to full white with a duration argument of 1000.
        setColor(color = Color.WHITE);
        if(blinkDevice != null) {
            blinkDevice.off();
            blinkDevice.fadeToRgb(1000, 0xFF, 0xFF, 0xFF);
        }
    }

    private void showColorDialog() {
        // OK applies the final selection, and cancel restores the colour captured here.
        savedColor = color;
        pickerdialog.PickerDialogBuilder.with(this)
                .setTitle(getString(R.string.select_color))
                .initialColor(color)
                .wheelType(pickerview.PickerView.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(this::setColor)
                .setPositiveButton(getString(android.R.string.ok), this::onDialogColorSelected)
                .setNegativeButton(getString(android.R.string.cancel), this::onDialogCancelled)
                .build()
                .show();
    }

    private void showPickerDialog() {
        // Unlike the flower picker, this dialog changes the colour only on OK, so cancelling has
        // nothing to undo.
        new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                setColor(selectedColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        }).show();
    }

    private void onDialogColorSelected(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        setColor(selectedColor);
    }

    private void onDialogCancelled(DialogInterface dialogInterface, int i) {
        setColor(savedColor);
    }

    /**
     * Each of the three setText calls passes through the text watcher and runs updateColor(false)
     * while the later fields still hold old values; the final call then runs with all three fields
     * updated.
     */
    private void setColor(int newColor) {
        color = newColor;
        colorPreview.setBackgroundColor(color);
        redInput.setText(String.valueOf(Color.red(newColor)));
        greenInput.setText(String.valueOf(Color.green(newColor)));
        blueInput.setText(String.valueOf(Color.blue(newColor)));
        updateColor(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // As in Calculator, the screen stays on only while this activity is resumed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
