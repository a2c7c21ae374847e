/*
 * Stores an integer position plus movement and state fields, and gives collision a fixed box from
 * x to x+5 and y to y+5 inclusive.
 */
package BlockBreaker;

class Animal extends CollisionRect
{
	public int x;
	public int y;
	public byte dir;
	public byte step;
	public byte type;
	public byte speed;
	public byte len;
	public int times;
	public int o_x;
	public int o_y;

	public final int left()  { return x;     }
	public final int right() { return x + 5; }
	public final int top()   { return y;     }
	public final int bottom(){ return y + 5; }
}
