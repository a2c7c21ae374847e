package Gfx;

import com.nokia.mid.ui.DirectGraphics;

public class Sprite extends GraphicObject {

    protected byte sptPixel[] = null;
    protected byte sptMask[] = null;
    protected int sptPixelOffset;
    protected int sptWidth;
    protected int sptHeight;
    protected int nFrames;
    protected int curFrame;
    protected int posX;
    protected int posY;

    /**
     * Rejects a null pixel array or a frame count below one. The mask may be null. The offsets
     * are indexes of the arrays' bytes where the first frame begins.
     */
    public Sprite(byte pixel[], int pixelOffset, int width, int height, byte mask[],
            int maskOffset, int nFrames) throws IllegalArgumentException {
        if (pixel == null || nFrames <= 0) {
            throw new IllegalArgumentException("spr");
        }

        this.sptPixel = pixel;
        this.sptMask = mask;
        this.sptPixelOffset = pixelOffset;
        if (mask != null && maskOffset != pixelOffset) {
            // drawPixels reads the mask at the pixels' offset, so the mask is moved there
            this.sptMask = new byte[pixelOffset + mask.length - maskOffset];
            System.arraycopy(mask, maskOffset, this.sptMask, pixelOffset, mask.length - maskOffset);
        }
        this.nFrames = nFrames;
        this.sptHeight = height;
        this.sptWidth = width;
        this.curFrame = 0;
    }

    public void setPosition(int xPos, int yPos) {
        this.posX = xPos;
        this.posY = yPos;
    }

    public int getXPosition() {
        return this.posX;
    }

    public int getYPosition() {
        return this.posY;
    }

    /**
     * No range check is made here, so the frame is expected to lie below nFrames.
     */
    public void setFrame(int frame) {
        this.curFrame = frame;
    }

    public int getFrame() {
        return this.curFrame;
    }

    /**
     * The corrections are added to the stored position on each draw, so the position itself is
     * never shifted.
     */
    public void drawToGraphics(DirectGraphics dg, int xCorrection, int yCorrection) {
        int targetX = this.posX + xCorrection;
        int targetY = this.posY + yCorrection;

        // frames are stored one after another in the pixel array, from the byte at sptPixelOffset
        int sptOffset = this.sptPixelOffset * 8 + this.curFrame * this.sptWidth * this.sptHeight;

        // For example, frame 2 of an 8x8 sprite starts 2*8*8 = 128 pixels after frame 0. The scan length
        // equals the width, and 0 means the sprite is drawn without flip or rotation.
        dg.drawPixels(sptPixel, sptMask, sptOffset, this.sptWidth, targetX, targetY, this.sptWidth, this.sptHeight, 0, DirectGraphics.TYPE_BYTE_1_GRAY);
    }

}
