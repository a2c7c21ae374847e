/*
 * Drives the game through the Phone helpers from the title menu. It switches sound and vibration
 * off, plays until a life is lost and checks the captured output. It then switches both back on
 * and checks the melody and vibration that are printed. A last check is that Help still offers its
 * page items while the sound is off.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: Sound On/Off and Vibration On/Off. */
public class SoundAndVibrationTest {

    @Test
    public void soundAndVibrationSwitchOffAndOnAgain() throws Exception {
        GameCanvas c = Phone.atTitle();
        Game g = Phone.game(c);
        Phone.choose(c, "Sound Off");
        // DOWN and FIRE reach and flip the vibration item as well, as the two flags and the
        // renamed menu items check, and RED then closes the menu.
        Phone.press(c, Phone.DOWN, Phone.FIRE, Phone.RED);
        assertFalse(g.bSound);
        assertFalse(g.bVibration);
        assertArrayEquals(new String[] { "New Game", "Continue Game", "Sound On", "Vibration On",
                "Help", "High Scores", "About...", "Exit" }, Phone.menu(c));

        Phone.choose(c, "New Game");
        Phone.frames(c, 65);
        // The Melody and Vibrator stubs print each melody played and each vibration triggered, so
        // output holding neither word shows nothing sounded while the life was lost.
        String silent = Phone.printed(() -> Phone.play(c, false, () -> g.life < 2, 3000));
        assertFalse(silent, silent.contains("Melody") || silent.contains("Vibrator"));

        Phone.choose(c, "Sound On");
        Phone.press(c, Phone.DOWN, Phone.FIRE, Phone.RED);
        assertTrue(g.bSound);
        assertTrue(g.bVibration);
        // Plays on until the next life is lost, now with both switched on.
        String loud = Phone.printed(() -> Phone.play(c, false, () -> g.life < 1, 3000));
        // The stub prints the tempo, then one note/length pair for each note appended.
        assertTrue(loud, loud.contains("Melody 200 BPM: 25/5 24/5 23/5 22/5 21/5"));
        assertTrue(loud, loud.contains("Vibrator 500 ms"));
    }

    @Test
    public void helpKeepsItsPagesWhileTheSoundIsOff() throws Exception {
        GameCanvas c = Phone.atTitle();
        Phone.choose(c, "Sound Off");
        Phone.press(c, Phone.RED);
        Phone.choose(c, "Help");
        assertArrayEquals(new String[] { "Quit Help", "Next Page", "Prev Page" }, Phone.menu(c));
    }
}
