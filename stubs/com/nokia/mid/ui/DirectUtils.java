// Stand-in for the Nokia UI API's DirectUtils (no registry serves it): DirectGraphics over a MIDP Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            // Ignores manipulation and format and draws unrotated one-bit pixels, whereas Nokia's
            // DirectGraphics honours both.
            public void drawPixels(byte[] pixels, byte[] transparencyMask, int offset, int scanlength,
                    int x, int y, int width, int height, int manipulation, int format) {
                for (int row = 0; row < height; row++) {
                    for (int col = 0; col < width; col++) {
                        int p = offset + row * scanlength + col;
                        if (transparencyMask != null && !isSet(transparencyMask, p))
                            continue;
                        g.setColor(isSet(pixels, p) ? 0x000000 : 0xFFFFFF);
                        g.fillRect(x + col, y + row, 1, 1);
                    }
                }
            }
        };
    }

    private static boolean isSet(byte[] bits, int p) {
        return (bits[p >> 3] & (0x80 >> (p & 7))) != 0;
    }
}
