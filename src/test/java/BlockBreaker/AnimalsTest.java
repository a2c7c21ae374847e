/*
 * Continues a saved game at level index 2 and lets the level scroll in. It then checks that an
 * animal sprite leaves its start. Putting the ball on the animal must add 10 points, hide the
 * animal and put it back at its start, and the animal shows again 100 frames later.
 */
package BlockBreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Gfx.Sprite;

/** Job 6: animals wander; a ball that hits one scores and sends it back to its start. */
public class AnimalsTest {

    @Test
    public void animalsWanderAndAHitOneScoresAndGoesBackToItsStart() throws Exception {
        GameCanvas c = Phone.atTitle();
        // The saved game is score high byte, score low byte, then a byte whose low bits hold the
        // level index counted from zero, here 2.
        c.replaceSavedGame(new byte[] { 0, 0, 2 });
        Phone.choose(c, "Continue Game");
        Phone.frames(c, 65);
        Game g = Phone.game(c);
        assertEquals(3, g.totalAnimals);
        Sprite animal = c.animal_sprs[0];
        int startX = c.animal_map[2 * 8 + 2], startY = c.animal_map[2 * 8 + 3];

        Phone.frames(c, 20);
        assertTrue(animal.getVisible());
        assertTrue(animal.getXPosition() != startX || animal.getYPosition() != startY);

        Ball ball = (Ball) g.ballManager.elementAt(0);
        // Clearing onRacket lets the next frame move the ball as a flying one, and setI puts its
        // corner one pixel inside the animal, so that frame finds the overlap.
        ball.onRacket = false;
        ball.setI(animal.getXPosition() + 1, animal.getYPosition() + 1);
        int score = g.score;
        Phone.frames(c, 1);
        assertEquals(score + 10, g.score);
        assertFalse(animal.getVisible());
        assertEquals(startX, animal.getXPosition());
        assertEquals(startY, animal.getYPosition());

        Phone.frames(c, 101);
        assertTrue("it comes back after 100 frames, from its start", animal.getVisible());
        // This allows one pixel either way because the animal may already have stepped once since
        // reappearing.
        assertTrue(Math.abs(animal.getXPosition() - startX) <= 1);
        assertTrue(Math.abs(animal.getYPosition() - startY) <= 1);
    }
}
