/*
 * Checks what the Colors activity sends to a blink(1) through Robolectric's USB shadows. The two
 * shadows replace UsbDeviceConnection and UsbManager for every test in the class and write into
 * static fields, which setUp empties first because these fields outlive each test. attach
 * registers one blink(1) UsbDevice, with or without permission, before an activity is built. Each
 * test then starts Colors and compares the recorded HID reports, closes, permission requests or
 * log lines with what report() builds.
 */
package de.solnenor.groupcalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

/** Colors with a blink(1) attached to Robolectric's UsbManager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BlinkTest.RecordingConnection.class, BlinkTest.RecordingUsbManager.class})
public class BlinkTest {
    /** Records the HID reports that reach the device, and how often a connection is closed. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingConnection extends ShadowUsbDeviceConnection {
        /**
         * Static, so reports from every connection the activity opens land in one list, in the
         * order they were sent.
         */
        static final List<byte[]> reports = new ArrayList<>();
        static int closes;

        @Implementation
        protected void close() {
            // Counts closes across all connections, so a test can compare them with the number of
            // opens.
            closes++;
        }

        @Implementation
        @Override
        protected int controlTransfer(int requestType, int request, int value, int index,
                byte[] buffer, int length, int timeout) {
            // SET_REPORT of feature report 1 to the interface
            assertEquals(0x21, requestType);
            assertEquals(0x09, request);
            // 0x0301 packs report type 3 in the high byte and report id 1 in the low byte.
            assertEquals(0x0301, value);
            // Cloned so that a later change to the caller's array cannot alter the recorded
            // report.
            reports.add(buffer.clone());
            // Returning the full length makes the transfer count as completely sent.
            return length;
        }
    }

    /** Records the permission requests. */
    @Implements(UsbManager.class)
    public static class RecordingUsbManager extends ShadowUsbManager {
        static final List<PendingIntent> requests = new ArrayList<>();

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent intent) {
            // Records the intent and does nothing more, so a test can read which action the
            // activity asked to get back.
            requests.add(intent);
        }
    }

    private UsbManager usbManager;

    // Builds the same 8-byte layout the device code sends: id 1, the command, r, g, b, then the
    // time in 10 ms steps as a big-endian pair, then 0. For example, 100 gives the bytes 0 and
    // 100.
    private static byte[] report(char command, int r, int g, int b, int tenMillis) {
        return new byte[] {1, (byte) command, (byte) r, (byte) g, (byte) b,
                (byte) (tenMillis >> 8), (byte) tenMillis, 0};
    }

    private void attach(boolean hasPermission) {
        // Vendor 0x27B8 and product 0x01ED are the ids the finder matches. The serial 2000ABCD is
        // the value the last test expects in the log.
        UsbDevice blink1 = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x27B8, 0x01ED, 0, 0, 0,
                "ThingM", "blink(1)", "1.0", new UsbConfiguration[0], "2000ABCD",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "2000ABCD";
                    }
                });
        // The flag decides whether UsbManager.hasPermission is true for this device, which selects
        // between opening it and requesting permission.
        shadowOf(usbManager).addOrUpdateUsbDevice(blink1, hasPermission);
    }

    @Before
    public void setUp() {
        RecordingConnection.reports.clear();
        // Reset along with the lists, since the count would otherwise carry over from earlier
        // tests.
        RecordingConnection.closes = 0;
        RecordingUsbManager.requests.clear();
        // Fetched for each test, so attach works on the UsbManager of the application the activity
        // is built in.
        usbManager = (UsbManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USB_SERVICE);
    }

    @Test
    public void typedColorReachesTheDevice() {
        attach(true);
        Colors activity = Robolectric.buildActivity(Colors.class).setup().get();
        // Drops the reports sent while the activity starts, so index 0 is the one caused by the
        // typed value.
        RecordingConnection.reports.clear();
        ((EditText) activity.findViewById(R.id.gval)).setText("128");
        // Red and blue stay 255 and only green becomes 128. The command 'n' sets the colour at
        // once, so the time bytes are 0.
        assertArrayEquals(report('n', 255, 128, 255, 0), RecordingConnection.reports.get(0));
    }

    @Test
    public void eachColorChangeClosesTheConnectionItOpenedBefore() {
        attach(true);
        Colors activity = Robolectric.buildActivity(Colors.class).setup().get();
        ((EditText) activity.findViewById(R.id.gval)).setText("128");
        ((EditText) activity.findViewById(R.id.bval)).setText("64");
        // Each opening logs the serial number; all but the last connection are closed.
        int opens = ShadowLog.getLogsForTag(Colors.class.getCanonicalName()).size();
        // For example, three logged opens must come with two closes. The connection still in use
        // stays open.
        assertEquals(opens - 1, RecordingConnection.closes);
    }

    @Test
    public void menuResetTurnsOffThenFadesToWhite() {
        attach(true);
        Colors activity = Robolectric.buildActivity(Colors.class).setup().get();
        RecordingConnection.reports.clear();
        shadowOf(activity).clickMenuItem(R.id.menuReset);
        List<byte[]> reports = RecordingConnection.reports;
        // Read from the end, since the order of the last two is what matters. Off is an 'n' report
        // with black.
        assertArrayEquals(report('n', 0, 0, 0, 0), reports.get(reports.size() - 2));
        // 100 in the time bytes is 1000 ms, because fadeToRgb divides milliseconds by 10.
        assertArrayEquals(report('c', 255, 255, 255, 100), reports.get(reports.size() - 1));
    }

    @Test
    public void withoutPermissionItIsRequestedAndNothingIsSent() {
        attach(false);
        Robolectric.buildActivity(Colors.class).setup();
        // Nothing reaches the connection, because the finder returns null after requesting
        // permission.
        assertEquals(0, RecordingConnection.reports.size());
        // The action comes from the Intent saved inside the PendingIntent that the activity passed
        // to requestPermission.
        assertEquals("com.thingm.blink1demo.action.USB_PERMISSION",
                shadowOf(RecordingUsbManager.requests.get(0)).getSavedIntent().getAction());
    }

    @Test
    public void usbAttachStartOpensTheDevice() {
        attach(true);
        String tag = Colors.class.getCanonicalName();
        Robolectric.buildActivity(Colors.class).setup();
        // Counts the opens of a plain start first. The log is then cleared, so the next count
        // covers only the attach start.
        int opensOnPlainStart = ShadowLog.getLogsForTag(tag).size();
        ShadowLog.clear();
        Robolectric.buildActivity(Colors.class,
                new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).setup();
        // Each opening logs the serial number: the attach start opens the device once more.
        assertEquals(opensOnPlainStart + 1, ShadowLog.getLogsForTag(tag).size());
        // The first entry under the tag is the serial number of the device built in attach.
        assertEquals("2000ABCD", ShadowLog.getLogsForTag(tag).get(0).msg);
    }
}
