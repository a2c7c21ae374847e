/*
 * Plays a new game, catching the ball until the score reaches 30 so that it can rank. It then
 * moves the racket away from the ball to lose it three times. The test checks the long vibration,
 * the Game Over state, and a name entered with the arrow keys, both in the shown list and in the
 * record store.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Job 7: lives 2, 1, 0, then Game Over, a top-three score entered with the arrows, stored and shown. */
public class LosingBallsTest {

    @Test
    public void threeLostBallsEndTheGameAndTheScoreIsEnteredStoredAndShown() throws Exception {
        GameCanvas c = Phone.inNewGame();
        Game g = Phone.game(c);
        Phone.play(c, true, () -> g.score >= 30, 2000);
        assertEquals(2, g.life);
        Phone.play(c, false, () -> g.life < 2, 3000);
        assertEquals(1, g.life);
        Phone.play(c, false, () -> g.life < 1, 3000);
        assertEquals(0, g.life);
        String printed = Phone.printed(() -> Phone.play(c, false, () -> false, 3000));
        assertTrue(printed, printed.contains("Vibrator 2000 ms"));
        Phone.frames(c, 1);
        assertEquals(GameCanvas.GAME_OVER, c.state);

        Phone.press(c, Phone.FIRE);
        assertEquals(GameCanvas.NEW_HIGH_SCORE, c.state);
        // This key sequence produces the name CBZ checked below and leaves name entry for the High
        // Scores view.
        Phone.press(c, Phone.RIGHT, Phone.RIGHT, Phone.UP, Phone.RIGHT, Phone.UP, Phone.LEFT, Phone.UP);
        assertEquals(GameCanvas.HIGH_SCORE, c.state);
        // The expected entry is the name bytes, then the score as two bytes, high byte first,
        // matching the layout of the record store.
        byte[] entry = { 'C', 'B', 'Z', (byte) (g.score >> 8), (byte) g.score };
        byte[] shown = (byte[]) Phone.get(c, "highscores");
        assertArrayEquals(entry, Arrays.copyOf(shown, 5));
        assertArrayEquals(entry, Arrays.copyOf(c.getHighScore(), 5));
    }
}
