/*
 * Checks Brick.hit against durability. Durability 1 breaks on the first hit, 2 on the second, and
 * -1 never. A break sets type to 0 and returns true, after which hit returns false.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BrickTest {

    @Test
    public void bricksBreakAfterOneHitTwoHitsOrNever() {
        Brick one = brick(2, 1);
        assertTrue(one.hit());
        assertEquals(0, one.type);
        assertFalse("a broken brick is not hit again", one.hit());

        Brick two = brick(4, 2);
        assertFalse(two.hit());
        assertEquals(4, two.type);
        assertTrue(two.hit());
        assertEquals(0, two.type);

        // A negative durability never counts down, so five hits leave type 5 unchanged.
        Brick never = brick(5, -1);
        for (int i = 0; i < 5; i++)
            assertFalse(never.hit());
        assertEquals(5, never.type);
    }

    private static Brick brick(int type, int durability) {
        Brick brick = new Brick();
        brick.type = (byte) type;
        brick.setDurability(durability);
        return brick;
    }
}
