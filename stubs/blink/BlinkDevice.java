/*
 * Stand-in for the blink(1) library's device, written for this app: sends the blink(1)'s colour
 * commands as HID feature reports over a USB control transfer.
 */
package blink;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public class BlinkDevice {
    private static final int REPORT_ID = 1;
    private static final int RECIPIENT_INTERFACE = 0x01;
    private static final int HID_SET_REPORT = 0x09;
    private static final int HID_FEATURE_REPORT = 3;
    private static final int TIMEOUT_MILLIS = 1000;

    private final UsbDevice device;
    private final UsbDeviceConnection connection;

    BlinkDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    public String getSerialNumber() {
        return device.getSerialNumber();
    }

    /** Sets the colour at once. */
    public void setRgb(int r, int g, int b) {
        sendReport('n', r, g, b, 0);
    }

    /** Fades to the colour over the given time, which the device counts in 10 ms steps. */
    public void fadeToRgb(int millis, int r, int g, int b) {
        sendReport('c', r, g, b, millis / 10);
    }

    public void off() {
        setRgb(0, 0, 0);
    }

    /** Releases the USB connection; the device must be opened again to send more. */
    public void close() {
        connection.close();
    }

    private void sendReport(char command, int r, int g, int b, int time) {
        byte[] report = {REPORT_ID, (byte) command, (byte) r, (byte) g, (byte) b,
                (byte) (time >> 8), (byte) time, 0};
        connection.controlTransfer(
                UsbConstants.USB_DIR_OUT | UsbConstants.USB_TYPE_CLASS | RECIPIENT_INTERFACE,
                HID_SET_REPORT, (HID_FEATURE_REPORT << 8) | REPORT_ID, 0,
                report, report.length, TIMEOUT_MILLIS);
    }
}
