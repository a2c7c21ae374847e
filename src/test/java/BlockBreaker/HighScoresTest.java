/*
 * Writes one entry straight into the table and opens the High Scores view from the title, then
 * from a running game. Each time, FIRE must return to the place it was opened from.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Job 12: the High Scores view shows the stored list; FIRE goes back. */
public class HighScoresTest {

    @Test
    public void highScoresShowTheStoredListAndFireGoesBack() throws Exception {
        GameCanvas c = Phone.atTitle();
        // An entry is three name bytes and a two-byte score, high byte first, so 1, 44 is 1 * 256
        // + 44 = 300; it goes in at place 0.
        c.insertHighScore(new byte[] { 'B', 'O', 'B', 1, 44 }, 0);
        Phone.choose(c, "High Scores");
        assertEquals(GameCanvas.HIGH_SCORE, c.state);
        byte[] shown = (byte[]) Phone.get(c, "highscores");
        assertArrayEquals(new byte[] { 'B', 'O', 'B', 1, 44 }, Arrays.copyOf(shown, 5));
        Phone.press(c, Phone.FIRE);
        assertEquals(GameCanvas.MENU, c.state);

        Phone.choose(c, "New Game");
        Phone.frames(c, 1);
        Phone.choose(c, "High Scores");
        assertEquals(GameCanvas.HIGH_SCORE, c.state);
        Phone.press(c, Phone.FIRE);
        assertEquals(GameCanvas.GAME, c.state);
    }
}
