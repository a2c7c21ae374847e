/*
 * Tests overlap of two axis-aligned boxes using inclusive edges given by subclasses. Boxes that
 * only share an edge, such as right 10 against left 10, still collide.
 */
package BlockBreaker;

abstract class CollisionRect
{
	protected abstract int left();
	protected abstract int right();
	protected abstract int top();
	protected abstract int bottom();

	public boolean isColliding(CollisionRect CR)
	{
		return ((right()  >= CR . left()   ) &&
			    (CR . right() >= left()    ) &&
			    (bottom() >= CR . top()    ) &&
			    (CR . bottom()>= top()     ));
	}
}
