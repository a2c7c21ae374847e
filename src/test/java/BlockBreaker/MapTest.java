/*
 * Builds a zeroed table for 30 levels and checks how Map decodes it. Each level takes 48 bytes,
 * two bricks to a byte with the high nibble first, for a grid 8 wide and 12 high. getBrick gives
 * the type, checkBrick gives 1 for any brick, and both give 0 outside the grid.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapTest {

    @Test
    public void setLevelUnpacksTwoBricksAByteHighNibbleFirstWithTheirDurability() {
        byte[] levels = new byte[1440];
        levels[48] = 0x12; // level 2 begins at byte 48
        levels[49] = 0x34;
        levels[50] = 0x45;
        levels[95] = 0x50;
        // This brick sits in the first level, which setLevel(1) must skip.
        levels[0] = 0x11;
        Map map = new Map();
        map.loadMap(levels);
        map.setLevel(1);
        // The bytes 0x12, 0x34 and 0x45 unpack, high nibble first, to 1, 2, 3, 4, 4, 5, and the
        // rest of row 0 stays empty.
        int[] types = { 1, 2, 3, 4, 4, 5, 0 };
        for (int x = 0; x < types.length; x++)
            assertEquals(types[x], map.getBrick(x, 0));
        // Byte 95 is 48 + 47, the level's last byte, which holds bricks 94 and 95: columns 6 and 7
        // of row 11.
        assertEquals(5, map.getBrick(6, 11));
        assertEquals(0, map.getBrick(7, 11));

        assertTrue(map.hitBrick(0, 0));
        assertTrue(map.hitBrick(1, 0));
        assertTrue(map.hitBrick(2, 0));
        // Type 4 takes two hits: the first returns false and the second breaks it.
        for (int x = 3; x <= 4; x++) {
            assertFalse(map.hitBrick(x, 0));
            assertTrue(map.hitBrick(x, 0));
        }
        // Type 5 never breaks, and an empty cell such as (6, 0) never reports a hit.
        assertFalse(map.hitBrick(5, 0));
        assertFalse(map.hitBrick(6, 11));
        assertFalse(map.hitBrick(6, 0));
    }

    @Test
    public void getBrickAndCheckBrickAnswerNoneOutsideTheMap() {
        byte[] levels = new byte[1440];
        levels[0] = 0x30;
        levels[47] = 0x05;
        Map map = new Map();
        map.loadMap(levels);
        map.setLevel(0);
        assertEquals(1, map.checkBrick(0, 0));
        assertEquals(0, map.checkBrick(1, 0));
        assertEquals(1, map.checkBrick(7, 11));
        assertEquals(0, map.checkBrick(8, 0));
        assertEquals(0, map.checkBrick(0, 12));
        assertEquals(5, map.getBrick(7, 11));
        assertEquals(0, map.getBrick(8, 11));
        assertEquals(0, map.getBrick(7, 12));
        assertEquals(0, map.getBrick(0, -1));
    }
}
