/*
 * Starts a new game and, for types 0 to 6 in order, drops a bonus just above the racket and paints
 * until it is caught. Each effect builds on the ones before: a racket 25 wide, then 17, then 21
 * with missiles loaded, then no missiles and a second ball. After that comes a magnetic racket,
 * fast balls without the magnet, and finally slow balls.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: a falling bonus that the racket catches takes effect, for each of the seven kinds. */
public class PowerUpsCaughtTest {

    @Test
    public void eachCaughtBonusTakesItsEffect() throws Exception {
        GameCanvas c = Phone.inNewGame();
        Game g = Phone.game(c);

        catchBonus(c, 0);
        assertEquals(25, g.racket.getWidth());
        assertEquals(Game.LARGE_RACKET_FRAME, c.racket_spr.getFrame());
        catchBonus(c, 1);
        assertEquals(17, g.racket.getWidth());
        assertEquals(Game.SMALL_RACKET_FRAME, c.racket_spr.getFrame());
        catchBonus(c, 2);
        assertEquals(21, g.racket.getWidth());
        assertEquals(Missile.NUM_SHOT, g.missile.ammo);
        assertTrue(g.show_missile);
        catchBonus(c, 3);
        assertEquals(0, g.missile.ammo);
        assertEquals(2, g.ballManager.size());
        catchBonus(c, 4);
        assertTrue(g.racket.magnetic);
        assertEquals(Game.MAGNET_RACKET_FRAME, c.racket_spr.getFrame());
        catchBonus(c, 5);
        assertFalse(g.racket.magnetic);
        // Every ball is checked, since type 3 added a second one.
        for (int i = 0; i < g.ballManager.size(); i++)
            assertEquals(Game.FAST, ((Ball) g.ballManager.elementAt(i)).speed);
        catchBonus(c, 6);
        for (int i = 0; i < g.ballManager.size(); i++)
            assertEquals(Game.SLOW, ((Ball) g.ballManager.elementAt(i)).speed);
    }

    /** Drops a bonus above the racket, as a broken brick does, and paints until it is caught. */
    private static void catchBonus(GameCanvas c, int type) throws Exception {
        Game g = Phone.game(c);
        // The bonus starts 4 pixels right of the racket's left edge and 20 above its top, close
        // enough that eight frames of falling reach the racket.
        Bonus bonus = new Bonus(g.racket.left() + 4, g.racket.top() - 20);
        bonus.setType(type);
        g.bonusManager.addElement(bonus);
        // The bonus is registered with the canvas as well as with the game, matching what happens
        // when a brick breaks.
        c.addBonus(type);
        Phone.frames(c, 8);
        assertTrue(g.bonusManager.isEmpty());
        // A catch records the type in currentPUp and shows the text sprite at the frame of the
        // same number.
        assertEquals(type, g.currentPUp);
        assertEquals(type, c.puptext_spr.getFrame());
        assertTrue(c.puptext_spr.getVisible());
    }
}
