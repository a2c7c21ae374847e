/*
 * Starts a new game and follows the first level. A serve is ignored while the level scrolls in,
 * and the number keys move the racket. Phone.play then keeps the ball in play until at least six
 * bricks are broken and the ball has met the racket twice. Each frame it checks the walls, and it
 * checks lives and 10 points per brick.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 4: a new game scrolls level 1 in; the keys serve and move; the ball bounces and breaks bricks. */
public class NewGameTest {

    @Test
    public void newGameServesMovesBouncesAndBreaksBricksForPoints() throws Exception {
        GameCanvas c = Phone.atTitle();
        Phone.choose(c, "New Game");
        Phone.frames(c, 1);
        Game g = Phone.game(c);
        assertEquals(GameCanvas.GAME, c.state);
        assertEquals(0, g.level);
        assertEquals(16, g.leftBrick);
        assertEquals(2, g.life);
        assertTrue(g.scroll);
        Ball ball = (Ball) g.ballManager.elementAt(0);
        // This press comes while g.scroll is still true, so the ball must stay on the racket.
        Phone.press(c, Canvas.KEY_NUM1);
        assertTrue("no serve while the level scrolls in", ball.onRacket);

        Phone.frames(c, 64);
        assertFalse(g.scroll);
        int x = g.racket.left();
        Phone.press(c, Canvas.KEY_NUM4);
        assertEquals(x - 5, g.racket.left());
        Phone.press(c, Canvas.KEY_NUM5, Canvas.KEY_NUM6);
        assertEquals(x + 5, g.racket.left());

        Phone.press(c, Canvas.KEY_NUM3);
        assertFalse(ball.onRacket);
        int[] hits = new int[1];
        Phone.play(c, true, () -> {
            // Every frame, the ball must stay within columns 0 to 79 and at or below row 0.
            assertTrue(ball.left() >= 0 && ball.right() <= 79 && ball.top() >= 0);
            // A contact counts when the ball's bottom sits one pixel above the racket's top.
            if (ball.bottom() == g.racket.top() - 1)
                hits[0]++;
            return g.leftBrick <= 10 && hits[0] > 1;
        }, 2000);
        assertEquals(2, g.life);
        assertTrue(hits[0] > 1);
        assertTrue(g.leftBrick <= 10);
        // The score is exactly 10 per broken brick, so nothing else scored during play.
        assertEquals(10 * (16 - g.leftBrick), g.score);
    }
}
