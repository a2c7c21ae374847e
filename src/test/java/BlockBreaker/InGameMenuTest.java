/*
 * Opens the Options menu during a new game and checks its longer entry list. While the menu is
 * open, the map offset must stop changing. FIRE closes it and the offset falls again, then Main
 * Menu goes to the title and Exit ends the MIDlet.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: the in-game menu holds the game; Resume, Main Menu, and Exit from the menu. */
public class InGameMenuTest {

    @Test
    public void inGameMenuHoldsTheGameThenResumesGoesToTheTitleAndExits() throws Exception {
        GameCanvas c = Phone.atTitle();
        Phone.choose(c, "New Game");
        Phone.frames(c, 1);
        Game g = Phone.game(c);
        // The first entry, Resume, is selected when the menu opens, so the second FIRE below runs
        // it.
        Phone.press(c, Phone.FIRE);
        assertArrayEquals(new String[] { "Resume", "New Game", "Sound Off", "Vibration Off", "Help",
                "High Scores", "About...", "Main Menu", "Exit" }, Phone.menu(c));
        int offset = g.mapOffset;
        Phone.frames(c, 5);
        assertEquals(offset, g.mapOffset);

        Phone.press(c, Phone.FIRE);
        assertFalse((Boolean) Phone.get(c, "menuOn"));
        Phone.frames(c, 5);
        assertTrue(g.mapOffset < offset);

        Phone.choose(c, "Main Menu");
        assertEquals(GameCanvas.MENU, c.state);
        Phone.choose(c, "Exit");
        // ended() turns true once the emulator holds no context for the MIDlet.
        assertTrue(Phone.ended());
    }
}
