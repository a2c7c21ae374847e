/*
 * Continues from a save at level index 29 and lets Phone.play keep the ball in play until the game
 * leaves the GAME state. It captures the printed output to find the closing melody, then follows
 * the end screen to name entry.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 9: clearing level 30 ends the game. */
public class EndOfGameTest {

    @Test
    public void clearingTheLastLevelShowsTheEndThenTheNewHighScore() throws Exception {
        GameCanvas c = Phone.atTitle();
        c.replaceSavedGame(new byte[] { 0, 0, 29 });
        Phone.choose(c, "Continue Game");
        Game g = Phone.game(c);
        String printed = Phone.printed(() -> Phone.play(c, true, () -> false, 30000));
        assertEquals(29, g.level);
        assertEquals(0, g.leftBrick);
        assertTrue(printed, printed.contains("Melody 200 BPM: 36/3 35/4 28/4 33/4 31/5 58/5 31/4 58/5 28/3 33/4"));
        // One more frame moves the canvas from the game to the end screen, and FIRE then leads on
        // to name entry.
        Phone.frames(c, 1);
        assertEquals(GameCanvas.END_OF_GAME, c.state);
        Phone.press(c, Phone.FIRE);
        assertEquals(GameCanvas.NEW_HIGH_SCORE, c.state);
    }
}
