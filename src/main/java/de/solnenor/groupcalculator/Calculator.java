/*
 * Shows sixteen toggle buttons as the bits of a 16-bit value and keeps a text field in step with
 * them in both directions. Every toggle reports to onCheckedChanged, which rebuilds the value in
 * updateResult and writes it to the field. The calculate button goes the other way: it parses the
 * field as hexadecimal and sets each toggle from its bit. The option menu swaps to the Colors
 * activity, clears all toggles or opens a web page, and the screen is kept on only while the
 * activity is resumed.
 */
package de.solnenor.groupcalculator;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class Calculator extends AppCompatActivity implements ToggleButton.OnCheckedChangeListener {
    /**
     * toggleN stands for bit N-1 of the value, from 1 for toggle1 up to 0x8000 for toggle16;
     * updateResult and the parse listener both rely on this mapping.
     */
    private ToggleButton
            toggle1, toggle2, toggle3, toggle4,
            toggle5, toggle6, toggle7, toggle8,
            toggle9, toggle10, toggle11, toggle12,
            toggle13, toggle14, toggle15, toggle16;
    /**
     * Holds the displayed value; it is both the output of updateResult and the input the parse
     * listener reads back.
     */
    private EditText resultField;

    /**
     * ORs in one bit per checked toggle, so the result is the sum of the checked toggles' weights;
     * for example, with toggle1 and toggle3 checked, res is 1 | 4 = 5.
     */
    private void updateResult() {
        int res = 0;
        if (toggle1.isChecked())  res = res | 0b0000_0000_0000_0001;
        if (toggle2.isChecked())  res = res | 0b0000_0000_0000_0010;
        if (toggle3.isChecked())  res = res | 0b0000_0000_0000_0100;
        if (toggle4.isChecked())  res = res | 0b0000_0000_0000_1000;
        if (toggle5.isChecked())  res = res | 0b0000_0000_0001_0000;
        if (toggle6.isChecked())  res = res | 0b0000_0000_0010_0000;
        if (toggle7.isChecked())  res = res | 0b0000_0000_0100_0000;
        if (toggle8.isChecked())  res = res | 0b0000_0000_1000_0000;
        if (toggle9.isChecked())  res = res | 0b0000_0001_0000_0000;
        if (toggle10.isChecked()) res = res | 0b0000_0010_0000_0000;
        if (toggle11.isChecked()) res = res | 0b0000_0100_0000_0000;
        if (toggle12.isChecked()) res = res | 0b0000_1000_0000_0000;
        if (toggle13.isChecked()) res = res | 0b0001_0000_0000_0000;
        if (toggle14.isChecked()) res = res | 0b0010_0000_0000_0000;
        if (toggle15.isChecked()) res = res | 0b0100_0000_0000_0000;
        if (toggle16.isChecked()) res = res | 0b1000_0000_0000_0000;

        // The mask keeps the low 24 bits, which covers all sixteen toggle bits, and the value is
        // passed to the result format string from resources.
        resultField.setText(String.format(getString(R.string.result), res&0b0000_0000_1111_1111_1111_1111_1111_1111));
    }

    /**
     * Returns FLAG_IMMUTABLE together with FLAG_UPDATE_CURRENT on API levels above R, and only
     * FLAG_UPDATE_CURRENT below that; it is public and static so Colors can use it for its USB
     * permission broadcast.
     */
    public static int pendingIntentFlags() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R ?
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    final private View.OnClickListener hexParseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Gets called when the calculate button is clicked
            try {
                // Reads the field as base 16, so "1A" gives 26 (binary 11010), which checks
                // toggle2, toggle4 and toggle5 and clears the rest; "-1" sets every bit and checks
                // all sixteen, and bits above the sixteenth are ignored.
                int val = Integer.parseInt(resultField.getText().toString(), 16);
                // Each setChecked that changes a toggle fires onCheckedChanged, so the field is
                // rewritten through updateResult while the toggles are still being set; val is
                // already captured, so the later lines are unaffected.
                toggle1.setChecked((val & 0b0000_0000_0000_0001) != 0);
                toggle2.setChecked((val & 0b0000_0000_0000_0010) != 0);
                toggle3.setChecked((val & 0b0000_0000_0000_0100) != 0);
                toggle4.setChecked((val & 0b0000_0000_0000_1000) != 0);
                toggle5.setChecked((val & 0b0000_0000_0001_0000) != 0);
                toggle6.setChecked((val & 0b0000_0000_0010_0000) != 0);
                toggle7.setChecked((val & 0b0000_0000_0100_0000) != 0);
                toggle8.setChecked((val & 0b0000_0000_1000_0000) != 0);
                toggle9.setChecked((val & 0b0000_0001_0000_0000) != 0);
                toggle10.setChecked((val & 0b0000_0010_0000_0000) != 0);
                toggle11.setChecked((val & 0b0000_0100_0000_0000) != 0);
                toggle12.setChecked((val & 0b0000_1000_0000_0000) != 0);
                toggle13.setChecked((val & 0b0001_0000_0000_0000) != 0);
                toggle14.setChecked((val & 0b0010_0000_0000_0000) != 0);
                toggle15.setChecked((val & 0b0100_0000_0000_0000) != 0);
                toggle16.setChecked((val & 0b1000_0000_0000_0000) != 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Empty text, non-hex characters or a number outside the int range throw during
                // parsing; the field then shows the empty-result text and the toggles keep their
                // state.
                resultField.setText(getString(R.string.resultValueEmpty));
            }
        }
    };

    /**
     * Unchecking a toggle that was checked fires onCheckedChanged, so the field is recomputed
     * along the way and ends at zero; if every toggle was already off, no listener fires and the
     * field stays as it is.
     */
    private void clearToggles() {
        toggle1.setChecked(false);
        toggle2.setChecked(false);
        toggle3.setChecked(false);
        toggle4.setChecked(false);
        toggle5.setChecked(false);
        toggle6.setChecked(false);
        toggle7.setChecked(false);
        toggle8.setChecked(false);
        toggle9.setChecked(false);
        toggle10.setChecked(false);
        toggle11.setChecked(false);
        toggle12.setChecked(false);
        toggle13.setChecked(false);
        toggle14.setChecked(false);
        toggle15.setChecked(false);
        toggle16.setChecked(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // OnCheckedListener for all the toggle buttons
        updateResult();
    }

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.activity_calculator);

        // Link toggle buttons to actual toggle buttons
        toggle1 = findViewById(R.id.group1);
        toggle2 = findViewById(R.id.group2);
        toggle3 = findViewById(R.id.group3);
        toggle4 = findViewById(R.id.group4);
        toggle5 = findViewById(R.id.group5);
        toggle6 = findViewById(R.id.group6);
        toggle7 = findViewById(R.id.group7);
        toggle8 = findViewById(R.id.group8);
        toggle9 = findViewById(R.id.group9);
        toggle10 = findViewById(R.id.group10);
        toggle11 = findViewById(R.id.group11);
        toggle12 = findViewById(R.id.group12);
        toggle13 = findViewById(R.id.group13);
        toggle14 = findViewById(R.id.group14);
        toggle15 = findViewById(R.id.group15);
        toggle16 = findViewById(R.id.group16);

        resultField = findViewById(R.id.group);
        Button doButton = findViewById(R.id.calc);

        // Listeners are attached only after all sixteen fields are assigned, because the first
        // callback reads every toggle.
        toggle1.setOnCheckedChangeListener(this);
        toggle2.setOnCheckedChangeListener(this);
        toggle3.setOnCheckedChangeListener(this);
        toggle4.setOnCheckedChangeListener(this);
        toggle5.setOnCheckedChangeListener(this);
        toggle6.setOnCheckedChangeListener(this);
        toggle7.setOnCheckedChangeListener(this);
        toggle8.setOnCheckedChangeListener(this);
        toggle9.setOnCheckedChangeListener(this);
        toggle10.setOnCheckedChangeListener(this);
        toggle11.setOnCheckedChangeListener(this);
        toggle12.setOnCheckedChangeListener(this);
        toggle13.setOnCheckedChangeListener(this);
        toggle14.setOnCheckedChangeListener(this);
        toggle15.setOnCheckedChangeListener(this);
        toggle16.setOnCheckedChangeListener(this);

        // Fills the field once from the toggles' initial state, since no checked-change event
        // fires for that state.
        updateResult();
        doButton.setOnClickListener(hexParseListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuCalc:
                // Finishing before starting Colors swaps the two activities instead of stacking
                // them, so back does not return here.
                finish();
                startActivity(new Intent(getApplicationContext(), Colors.class));
                break;
            case R.id.menuReset:
                clearToggles();
                break;
            case R.id.menuWeb:
                String url = "https://app.example/groupcalculator/";
                // FLAG_ACTIVITY_NO_HISTORY keeps the launched viewer off the back stack once the
                // user leaves it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);
                break;
        }
        // Returns true for every item, including unmatched ones, so the event always counts as
        // handled.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag is set only between onResume and onPause, so it never outlives
        // the visible activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
