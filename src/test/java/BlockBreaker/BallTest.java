/*
 * Unit checks on Ball that need no emulator. setSpeed swaps the speed base but keeps each
 * component's sign and its offset from the base, and each reflection turns the direction code on
 * one axis only.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BallTest {

    @Test
    public void speedChangeKeepsTheDirectionAndTheSpin() {
        for (int[] sign : new int[][] { { 1, 1 }, { -1, 1 }, { 1, -1 }, { -1, -1 } }) {
            Ball ball = new Ball(10, 10);
            // Each component is a base plus or minus an offset, so the FAST result is predictable:
            // for signs (-1, 1), fDX goes from -(NORMAL + 5000) to -(FAST + 5000).
            ball.setVelocityF(sign[0] * (Game.NORMAL + 5000), sign[1] * (Game.NORMAL - 7000));
            byte direction = ball.getDirection();
            ball.setSpeed(Game.FAST);
            assertEquals(direction, ball.getDirection());
            assertEquals(sign[0] * (Game.FAST + 5000), ball.fDX);
            assertEquals(sign[1] * (Game.FAST - 7000), ball.fDY);
        }
    }

    @Test
    public void reflectionsTurnOneAxisAndMovesAddTheVelocity() {
        Ball ball = new Ball(10, 20);
        assertEquals("served up and right", 4, ball.getDirection());
        ball.xReflect();
        assertEquals(8, ball.getDirection());
        ball.yReflect();
        assertEquals(2, ball.getDirection());
        ball.xReflect();
        assertEquals(1, ball.getDirection());

        // Velocities are 16.16 fixed point, so 3 << 16 moves 3 pixels right and -(2 << 16) moves 2
        // up. The ball at (10, 20) ends with left 13 and top 18, and right and bottom lie 3
        // further on.
        ball.setVelocityF(3 << 16, -(2 << 16));
        ball.move();
        assertEquals(13, ball.left());
        assertEquals(16, ball.right());
        assertEquals(18, ball.top());
        assertEquals(21, ball.bottom());
    }
}
