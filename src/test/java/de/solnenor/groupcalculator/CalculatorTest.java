/*
 * Exercises the Calculator activity through its views: sixteen toggles named group1 to group16,
 * the hex field with the id group, the calc button and the options menu. JUnit makes a new test
 * instance for each test, so every test gets its own activity, already taken through setup. The
 * helpers look up toggles by resource name, read the field, and type text and press calc in one
 * step.
 */
package de.solnenor.groupcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * The controller is kept so that a test can drive later lifecycle steps, such as pause.
     */
    private final ActivityController<Calculator> controller =
            Robolectric.buildActivity(Calculator.class).setup();
    private final Calculator activity = controller.get();

    private ToggleButton group(int number) {
        // Looks the id up by name because each toggle has its own id. getIdentifier gives 0 for a
        // name that does not exist.
        return activity.findViewById(activity.getResources().getIdentifier(
                "group" + number, "id", activity.getPackageName()));
    }

    private String field() {
        return ((EditText) activity.findViewById(R.id.group)).getText().toString();
    }

    private void calc(String text) {
        ((EditText) activity.findViewById(R.id.group)).setText(text);
        activity.findViewById(R.id.calc).performClick();
    }

    @Test
    public void togglesMakeTheValue() {
        assertEquals("0000", field());
        group(1).setChecked(true);
        group(16).setChecked(true);
        // group1 is bit 0 and group16 is bit 15, so 0x0001 | 0x8000 shows as 8001, always four hex
        // digits.
        assertEquals("8001", field());
    }

    @Test
    public void calcSetsTheTogglesFromHex() {
        calc("a5");
        for (int number = 1; number <= 16; number++) {
            // 0xA5 is binary 1010 0101, with bits 0, 2, 5 and 7 set, which are groups 1, 3, 6 and
            // 8.
            assertEquals("group" + number, number == 1 || number == 3 || number == 6 || number == 8,
                    group(number).isChecked());
        }
        // The field is written back in upper case and padded: a5 becomes 00A5.
        assertEquals("00A5", field());
    }

    @Test
    public void emptyOrNonHexInputLeavesTheToggles() {
        group(2).setChecked(true);
        for (String input : new String[] {"", "xyz"}) {
            calc(input);
            // Both the empty and the non-hex input show the empty-result text, and the earlier
            // toggle stays on.
            assertEquals(activity.getString(R.string.resultValueEmpty), field());
            assertTrue(group(2).isChecked());
        }
    }

    @Test
    public void menuResetClearsAllToggles() {
        group(3).setChecked(true);
        group(12).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.menuReset);
        // All toggles off gives the padded zero value.
        assertEquals("0000", field());
        assertFalse(group(3).isChecked() || group(12).isChecked());
    }

    @Test
    public void menuSwitchFinishesAndStartsColors() {
        shadowOf(activity).clickMenuItem(R.id.menuCalc);
        // Switching finishes this activity as well as starting the other one, so the user does not
        // return to it with Back.
        assertTrue(activity.isFinishing());
        assertEquals(Colors.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuWebOpensThePageWithoutHistory() {
        shadowOf(activity).clickMenuItem(R.id.menuWeb);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://app.example/groupcalculator/"), intent.getData());
        // FLAG_ACTIVITY_NO_HISTORY keeps the web page out of the activity stack once the user
        // leaves it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void screenStaysOnOnlyWhileResumed() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The flag is set once setup has resumed the activity, and pause must clear it.
        assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);
        controller.pause();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
    }
}
