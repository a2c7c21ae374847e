/*
 * Builds brick art in which each type has a different one-pixel hole, and loads a level packed
 * with four-bit brick types. It then checks every pixel of the one-bit wall against the map, again
 * after each brick of the top row is erased from both the wall and the map.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** GameCanvas.loadWall draws the level's bricks into the one-bit wall and counts them; eraseBrick clears one. */
public class WallTest {

    @Test
    public void theWallHoldsEachBrickAtItsBitsAndEraseClearsOnlyThatBrick() throws Exception {
        GameCanvas c = Phone.atTitle();
        Game g = Phone.game(c);
        // Art block k is for brick type k + 1: three rows of two bytes, six bytes per type.
        byte[] art = new byte[30]; // each type 10 pixels wide, with a hole at pixel (type - 1)
        for (int type = 0; type < 5; type++)
            for (int row = 0; row < 3; row++) {
                // 0xFFC0 sets the ten high bits, and clearing 0x8000 >> type opens one hole. For
                // example, type index 2 gives 0xDFC0, with the hole at pixel 2.
                int bits = 0xFFC0 & ~(0x8000 >> type);
                art[type * 6 + row * 2] = (byte) (bits >> 8);
                art[type * 6 + row * 2 + 1] = (byte) bits;
            }
        Phone.set(c, "brick_pix", art);
        byte[] levels = new byte[1440];
        // Each byte holds two types, high nibble first, and each row of eight columns takes four
        // bytes. Row 0 reads 1,2,3,4,5,0,1,1, byte 4 puts a 1 at row 1 column 1, and byte 47 puts
        // two 4s at row 11 columns 6 and 7. That is nine breakable bricks, since type 5 is not
        // counted.
        levels[0] = 0x12;
        levels[1] = 0x34;
        levels[2] = 0x50;
        levels[3] = 0x11;
        levels[4] = 0x01;
        levels[47] = 0x44;
        g.map.loadMap(levels);
        g.map.setLevel(0);
        c.loadWall();
        assertEquals("types 1-4 count, 5 never breaks", 9, g.leftBrick);
        assertWall(c, g);

        for (int column = 0; column < 8; column++) {
            c.eraseBrick(column, 0);
            // The map is cleared alongside, so the expected picture follows it.
            g.map.removeBrick(column, 0);
            assertWall(c, g);
        }
    }

    private static void assertWall(GameCanvas c, Game g) {
        for (int y = 0; y < 36; y++)
            for (int x = 0; x < 80; x++) {
                int type = g.map.getBrick(x / 10, y / 3);
                boolean expected = type > 0 && x % 10 != type - 1;
                // Each wall row is ten bytes of eight pixels, with the leftmost pixel in the high
                // bit.
                boolean set = (c.wall_pix[y * 10 + x / 8] & (0x80 >> (x % 8))) != 0;
                assertEquals("pixel " + x + "," + y, expected, set);
            }
    }
}
