/*
 * Plays a new game, catching the ball until the level index becomes 1, and checks the saved
 * record. It then leaves through Main Menu and resumes with Continue Game.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 8: clearing the bricks saves the game and starts the next level; Continue Game resumes it. */
public class NextLevelTest {

    @Test
    public void clearingALevelSavesAndStartsTheNextWhichContinueGameResumes() throws Exception {
        GameCanvas c = Phone.inNewGame();
        Game g = Phone.game(c);
        Phone.play(c, true, () -> g.level > 0, 10000);
        assertEquals(1, g.level);
        assertEquals(160, g.score);
        assertTrue(g.scroll);
        assertTrue(g.leftBrick > 0);
        byte[] saved = c.getSavedGame();
        // The score is read back as two unsigned bytes, high first: 160 for 16 bricks at 10 each.
        // The third byte is level 1 with the lives shifted up by five.
        assertEquals(160, (saved[0] & 0xff) << 8 | saved[1] & 0xff);
        assertEquals(1 | g.life << 5, saved[2]);

        Phone.choose(c, "Main Menu");
        assertEquals(GameCanvas.MENU, c.state);
        Phone.choose(c, "Continue Game");
        Phone.frames(c, 1);
        assertEquals(GameCanvas.GAME, c.state);
        assertEquals(1, g.level);
        // Continuing restores the level and lives from the record, but the score starts again at
        // 0.
        assertEquals(0, g.score);
        assertEquals(2, g.life);
    }
}
