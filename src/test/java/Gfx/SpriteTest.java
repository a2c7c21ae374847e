/*
 * Checks the Gfx drawing classes with a DirectGraphics that records each call instead of drawing.
 * One test traces where a Sprite's frame and position land in drawPixels. A second traces how
 * pixel and mask offsets into a shared array resolve. A third shows the manager painting its
 * objects in list order, skipping hidden ones and honouring insert and delete.
 */
package Gfx;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.nokia.mid.ui.DirectGraphics;

public class SpriteTest {

    /**
     * Filled by the callbacks. JUnit makes a new test instance for each test, so each test starts
     * with an empty list.
     */
    private final List<String> drawn = new ArrayList<>();

    @Test
    public void aSpriteDrawsItsFrameAtItsPositionPlusTheCorrection() {
        byte[] pixels = new byte[24];
        // The 24 bytes hold four 8x6 frames of 48 pixels each.
        Sprite sprite = new Sprite(pixels, 0, 8, 6, pixels, 0, 4);
        sprite.setPosition(3, 5);
        sprite.setFrame(2);
        sprite.drawToGraphics(new DirectGraphics() {
            public void drawPixels(byte[] p, byte[] mask, int offset, int scan, int x, int y, int w,
                    int h, int manipulation, int format) {
                assertEquals(pixels, p);
                assertEquals(pixels, mask);
                drawn.add(offset + " " + scan + " " + x + "," + y + " " + w + "x" + h);
            }
        }, 8, 1);
        // Frame 2 starts at 2 × 48 = 96 pixels. It is drawn at 3 + 8, 5 + 1, with the frame width
        // as the scan length.
        assertEquals(List.of("96 8 11,6 8x6"), drawn);
        assertEquals(3, sprite.getXPosition());
    }

    @Test
    public void aSpriteDrawsFromItsOffsetsIntoASharedArray() {
        byte[] shared = { 1, 2, 3, 4, 5, 6, 7, 8 }; // the mask from byte 2, the pixels from byte 5
        // The mask takes bytes 2 to 4 and the pixels take bytes 5 to 7, one eight-pixel byte per
        // frame.
        Sprite sprite = new Sprite(shared, 5, 8, 1, shared, 2, 3);
        sprite.setFrame(1);
        sprite.drawToGraphics(new DirectGraphics() {
            public void drawPixels(byte[] p, byte[] mask, int offset, int scan, int x, int y, int w,
                    int h, int manipulation, int format) {
                drawn.add(offset + " " + p[offset / 8] + " " + mask[offset / 8]);
            }
        }, 0, 0);
        // Frame 1 is pixel byte 6 (value 7) at offset 48. Its mask is byte 3 (value 4), yet
        // drawPixels takes one offset, so the mask array handed over must hold that byte at index
        // 6.
        assertEquals(List.of("48 7 4"), drawn);
    }

    @Test
    public void theManagerPaintsInListOrderAndSkipsHiddenObjects() {
        GraphicObjectManager manager = new GraphicObjectManager();
        GraphicObject a = named("a"), b = named("b"), c = named("c");
        manager.addObject(a);
        manager.addObject(b);
        manager.insertObject(c, 0);
        b.setVisible(false);
        // The named objects draw even when hidden, so skipping b is the manager's doing.
        manager.paint(null, 8, 0);
        assertEquals(List.of("c", "a"), drawn);

        drawn.clear();
        b.setVisible(true);
        manager.deleteObject(c);
        manager.paint(null, 8, 0);
        assertEquals(List.of("a", "b"), drawn);
    }

    private GraphicObject named(String name) {
        return new GraphicObject() {
            public void drawToGraphics(DirectGraphics dg, int xCorrection, int yCorrection) {
                drawn.add(name);
            }
        };
    }
}
