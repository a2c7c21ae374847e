/*
 * Starts behind the licence check and captures the printed output of the loading frames in two
 * parts. The first seven frames stay in LOAD and play no melody. The eighth reaches the title menu
 * and plays the intro melody, and neither part reports a loading error.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: behind the licence check, eight frames load the game, play the intro and show the title menu. */
public class LoadingTest {

    @Test
    public void eightFramesLoadEveryResourceThenTheIntroPlaysAndTheTitleMenuShows() throws Exception {
        GameCanvas c = Phone.behindLicenceCheck();
        String loading = Phone.printed(() -> Phone.frames(c, 7));
        assertEquals(GameCanvas.LOAD, c.state);
        String last = Phone.printed(() -> Phone.frames(c, 1));
        assertEquals(GameCanvas.MENU, c.state);

        assertFalse(loading + last, (loading + last).contains("Resource loading error"));
        assertFalse(loading, loading.contains("Melody"));
        assertTrue(last, last.contains("Melody 170 BPM: 24/4 26/4 28/4 29/4 58/4 28/4 31/4 33/4 24/3"));
        // The title list has New Game first and Continue Game second, while the in-game list has
        // Resume first and Main Menu before Exit.
        assertArrayEquals(new String[] { "New Game", "Continue Game", "Sound Off", "Vibration Off",
                "Help", "High Scores", "About...", "Exit" }, Phone.menu(c));
    }
}
