/*
 * Drives the About screen from the title menu and reads the private help_height counter by
 * reflection: it grows by one per painted frame, holds 924 at its peak and wraps to 0 on the next
 * frame, and then Quit About returns to the title menu.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: the credits scroll, start over after the last line, and Quit About goes back. */
public class AboutTest {

    @Test
    public void creditsScrollAndStartOverAndQuitAboutGoesBack() throws Exception {
        GameCanvas c = Phone.atTitle();
        Phone.choose(c, "About...");
        assertEquals(GameCanvas.ABOUT, c.state);
        assertArrayEquals(new String[] { "Quit About" }, Phone.menu(c));
        int scrolled = (Integer) Phone.get(c, "help_height");
        Phone.frames(c, 30);
        assertEquals(scrolled + 30, Phone.get(c, "help_height"));
        // This paints exactly up to 924, whatever the counter held when the screen opened, so the
        // next single frame shows the wrap.
        Phone.frames(c, 924 - scrolled - 30);
        assertEquals(924, Phone.get(c, "help_height"));
        Phone.frames(c, 1);
        assertEquals(0, Phone.get(c, "help_height"));

        Phone.choose(c, "Quit About");
        assertEquals(GameCanvas.MENU, c.state);
    }
}
