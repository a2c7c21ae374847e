package BlockBreaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: the red key closes an open menu, and else quits. */
public class QuitTest {

    @Test
    public void redKeyClosesTheMenuThenQuits() throws Exception {
        GameCanvas c = Phone.inNewGame();
        Phone.press(c, Phone.FIRE, Phone.RED);
        assertFalse((Boolean) Phone.get(c, "menuOn"));
        assertFalse(Phone.ended());
        Phone.press(c, Phone.RED);
        assertTrue(Phone.ended());
    }
}
