/*
 * Gives PowerUp an odds table and a Random whose nextInt returns a chosen draw. getRandomPowerup
 * must return the first power-up whose threshold is at least the draw, or -1 when the draw is
 * above them all. Each brick type has its own row of seven thresholds per level.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class PowerUpTest {

    @Test
    public void theFirstPowerUpWhoseOddsReachTheDrawDropsAndNoneAboveThemAll() {
        byte[] odds = new byte[1050];
        for (int p = 0; p < 7; p++)
            odds[35 + 7 + p] = (byte) (10 * (p + 1)); // level 2, brick type 2: 10, 20 .. 70
        PowerUp pUp = new PowerUp();
        pUp.loadPUp(odds);
        pUp.setLevel(1);
        assertEquals(0, drawn(pUp, 2, 0));
        assertEquals(0, drawn(pUp, 2, 10));
        assertEquals(1, drawn(pUp, 2, 11));
        assertEquals(6, drawn(pUp, 2, 70));
        // 71 is above the last threshold, 70, so nothing drops.
        assertEquals(-1, drawn(pUp, 2, 71));
        // -115 is taken as 15, which is above 10 and within 20, so power-up 1 drops.
        assertEquals("draws are taken 0-99", 1, drawn(pUp, 2, -115));
        assertEquals("each brick type has its own odds", -1, drawn(pUp, 1, 1));
        assertEquals(-1, drawn(pUp, 0, 0));
    }

    /**
     * rand is replaced before each draw so that nextInt yields exactly the given value.
     */
    private static int drawn(PowerUp pUp, int brick, int draw) {
        pUp.rand = new Random() {
            public int nextInt() {
                return draw;
            }
        };
        return pUp.getRandomPowerup((byte) brick);
    }
}
