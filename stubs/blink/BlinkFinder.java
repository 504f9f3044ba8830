/*
 * Stand-in for the blink(1) library's finder, written for this app: finds the first attached
 * blink(1) USB LED through Android's USB host API.
 */
package blink;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

public class BlinkFinder {
    static final int VENDOR_ID = 0x27B8;
    static final int PRODUCT_ID = 0x01ED;

    private Context context;
    private PendingIntent permissionIntent;

    public void setContext(Context context) {
        this.context = context;
    }

    /** Sent back once the user answers the permission request for a blink(1). */
    public void setPermissionIntent(PendingIntent permissionIntent) {
        this.permissionIntent = permissionIntent;
    }

    /**
     * Opens the first attached blink(1). Returns null when none is attached, when it cannot be
     * opened, or when the app lacks permission for it; permission is then requested.
     */
    public BlinkDevice openFirst() {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() != VENDOR_ID || device.getProductId() != PRODUCT_ID) continue;
            if (!usbManager.hasPermission(device)) {
                usbManager.requestPermission(device, permissionIntent);
                return null;
            }
            UsbDeviceConnection connection = usbManager.openDevice(device);
            return connection == null ? null : new BlinkDevice(device, connection);
        }
        return null;
    }
}
