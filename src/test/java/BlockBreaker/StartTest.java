/*
 * Starts the game on an unregistered phone and checks that it waits in LOAD with
 * LOAD_OUTPROTECTDAYS as its last state. A first FIRE opens a menu whose only item is Exit, and a
 * second FIRE picks Exit and ends the MIDlet.
 */
package BlockBreaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: on a phone that is not registered, the notice, its Options menu and Exit. */
public class StartTest {

    @Test
    public void notRegisteredNoticeOffersOnlyExitWhichEndsTheMidlet() throws Exception {
        GameCanvas c = Phone.started();
        assertEquals(GameCanvas.LOAD, c.state);
        assertEquals(GameCanvas.LOAD_OUTPROTECTDAYS, c.last_state);

        Phone.press(c, Phone.FIRE);
        assertTrue((Boolean) Phone.get(c, "menuOn"));
        assertArrayEquals(new String[] { "Exit" }, Phone.menu(c));
        // Opening the menu alone must not end it.
        assertFalse(Phone.ended());

        Phone.press(c, Phone.FIRE);
        assertTrue(Phone.ended());
    }
}
