/*
 * Checks the shared overlap test between a Bonus and a 6x6 Animal, called in both orders. The
 * edges count as inside, so sharing a single pixel is a collision.
 */
package BlockBreaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollisionRectTest {

    @Test
    public void rectanglesOverlapWhenTheyShareAPixelAndNotWhenApartOnEitherAxis() {
        Bonus bonus = new Bonus(10, 10); // 10..17 both ways
        assertTrue(bonus.isColliding(animal(17, 17)));
        assertTrue(animal(12, 12).isColliding(bonus));
        assertTrue(bonus.isColliding(animal(5, 5)));
        // An animal at x 18 starts one column past the bonus's last column, 17. At x 4 it covers 4
        // to 9, one short of 10.
        assertFalse(bonus.isColliding(animal(18, 12)));
        assertFalse(bonus.isColliding(animal(4, 12)));
        assertFalse(bonus.isColliding(animal(12, 18)));
        assertFalse(bonus.isColliding(animal(12, 4)));
    }

    private static Animal animal(int x, int y) {
        Animal animal = new Animal(); // 6x6
        animal.x = x;
        animal.y = y;
        return animal;
    }
}
