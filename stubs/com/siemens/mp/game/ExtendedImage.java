// Stand-in for the Siemens game API's ExtendedImage (no registry serves it): a one-bit image
// over a MIDP Image, blitted onto MicroEmulator's screen image.
package com.siemens.mp.game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;

public class ExtendedImage {

    private final Image image;

    public ExtendedImage(Image image) {
        this.image = image;
    }

    /** Fills the whole image with the eight-pixel pattern of one byte. */
    public void clear(byte color) {
        byte[] pixels = new byte[image.getWidth() * image.getHeight() / 8];
        Arrays.fill(pixels, color);
        setPixels(pixels, 0, 0, image.getWidth(), image.getHeight());
    }

    /** Copies width x height one-bit pixels into the image at x, y. */
    public void setPixels(byte[] pixels, int x, int y, int width, int height) {
        DirectUtils.getDirectGraphics(image.getGraphics()).drawPixels(pixels, null, 0, width, x, y,
                width, height, 0, DirectGraphics.TYPE_BYTE_1_GRAY);
    }

    /** Draws the image straight onto the phone's screen. */
    public void blitToScreen(int x, int y) {
        MutableImage screen = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        if (screen != null)
            screen.getGraphics().drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
