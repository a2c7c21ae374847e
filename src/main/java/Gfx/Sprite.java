package Gfx;

import com.nokia.mid.ui.DirectGraphics;

public class Sprite extends GraphicObject {

    protected byte sptPixel[] = null;
    protected byte sptMask[] = null;
    protected int sptWidth;
    protected int sptHeight;
    protected int nFrames;
    protected int curFrame;
    protected int posX;
    protected int posY;

    /**
     * Rejects a null pixel array or a frame count below one. The mask may be null.
     */
    public Sprite(byte pixel[], int pixelOffset, int width, int height, byte mask[],
            int maskOffset, int nFrames) throws IllegalArgumentException {
        if (pixel == null || nFrames <= 0) {
            throw new IllegalArgumentException("spr");
        }

        this.sptPixel = pixel;
        this.sptMask = mask;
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

        // frames are stored one after another in the pixel array
        int sptOffset = this.curFrame * this.sptWidth * this.sptHeight;

        // For example, frame 2 of an 8x8 sprite starts at offset 2*8*8 = 128. The scan length
        // equals the width, and 0 means the sprite is drawn without flip or rotation.
        dg.drawPixels(sptPixel, sptMask, sptOffset, this.sptWidth, targetX, targetY, this.sptWidth, this.sptHeight, 0, DirectGraphics.TYPE_BYTE_1_GRAY);
    }

}
