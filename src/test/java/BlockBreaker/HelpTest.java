/*
 * Turns the Help pages, whose number is kept in help_height: forward through all four and round to
 * the first, back from the first to the last, and on by holding the down key. Quit Help must
 * return to the title menu, or to the game when Help was opened during one.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11: four Help pages, next and previous, and Quit Help back where it came from. */
public class HelpTest {

    @Test
    public void helpTurnsItsFourPagesBothWaysAndQuitsBackWhereItCameFrom() throws Exception {
        GameCanvas c = Phone.atTitle();
        Phone.choose(c, "Help");
        assertEquals(GameCanvas.HELP, c.state);
        assertArrayEquals(new String[] { "Quit Help", "Next Page", "Prev Page" }, Phone.menu(c));
        assertEquals(0, page(c));
        for (int expected : new int[] { 1, 2, 3, 0 }) {
            Phone.choose(c, "Next Page");
            assertEquals(expected, page(c));
        }
        Phone.choose(c, "Prev Page");
        assertEquals(3, page(c));
        // The key is pressed and released directly rather than through Phone.press, so it stays
        // down across three painted frames, yet the page moves on only once.
        c.keyPressed(Phone.DOWN); // held over three frames: one page on
        Phone.frames(c, 3);
        c.keyReleased(Phone.DOWN);
        assertEquals(0, page(c));
        Phone.choose(c, "Quit Help");
        assertEquals(GameCanvas.MENU, c.state);

        Phone.choose(c, "New Game");
        // One frame lets the new game start before Help is opened over it.
        Phone.frames(c, 1);
        Phone.choose(c, "Help");
        assertEquals(GameCanvas.HELP, c.state);
        Phone.choose(c, "Quit Help");
        assertEquals(GameCanvas.GAME, c.state);
    }

    private static int page(GameCanvas c) throws Exception {
        return (Integer) Phone.get(c, "help_height");
    }
}
