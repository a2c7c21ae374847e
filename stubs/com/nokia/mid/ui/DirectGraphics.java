// Stand-in for the Nokia UI API's DirectGraphics (no registry serves it): the one-bit pixel drawing Gfx calls.
package com.nokia.mid.ui;

public interface DirectGraphics {

    /** One-bit pixels packed eight to a byte, first pixel in the high bit, 1 black and 0 white. */
    int TYPE_BYTE_1_GRAY = 1;

    /**
     * Draws width x height pixels at x, y; offset and scanlength count pixels. Where a mask is
     * given, a pixel whose mask bit is 0 is not drawn.
     */
    void drawPixels(byte[] pixels, byte[] transparencyMask, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format);
}
