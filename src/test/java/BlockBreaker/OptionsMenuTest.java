/*
 * Opens the title Options menu and reads the selected label through menuPos. Down steps forward,
 * up from the first entry wraps to Exit, and down from Exit wraps to New Game. RED closes the menu
 * without leaving the title or ending the MIDlet.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: F2 opens the Options menu, up and down move, F2 runs the entry, the red key closes it. */
public class OptionsMenuTest {

    @Test
    public void optionsMenuMovesWrapsRunsAndCloses() throws Exception {
        GameCanvas c = Phone.atTitle();
        Phone.press(c, Phone.FIRE);
        assertTrue((Boolean) Phone.get(c, "menuOn"));
        assertEquals("New Game", selected(c));
        Phone.press(c, Phone.DOWN);
        assertEquals("Continue Game", selected(c));
        Phone.press(c, Phone.UP, Phone.UP);
        assertEquals("Exit", selected(c));
        Phone.press(c, Phone.DOWN);
        assertEquals("New Game", selected(c));

        Phone.press(c, Phone.RED);
        assertFalse((Boolean) Phone.get(c, "menuOn"));
        assertEquals(GameCanvas.MENU, c.state);
        assertFalse(Phone.ended());

        // Five steps down from New Game land on High Scores, the sixth label, which FIRE then
        // runs.
        Phone.press(c, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals("High Scores", selected(c));
        Phone.press(c, Phone.FIRE);
        assertFalse((Boolean) Phone.get(c, "menuOn"));
        assertEquals(GameCanvas.HIGH_SCORE, c.state);
    }

    /**
     * Looks up the label of the entry at menuPos, read by reflection, in the current menu list.
     */
    private static String selected(GameCanvas c) throws Exception {
        return Phone.menu(c)[(Byte) Phone.get(c, "menuPos")];
    }
}
