/*
 * Models a falling item whose top-left position moves down by dY (3) on each move call. Collision
 * uses a square Game.BONUS_DIAMETER wide on each side. The type is stored as given and read back
 * unchanged.
 */
package BlockBreaker;

class Bonus extends CollisionRect
{
	// ------------------------------------------
	// Members
	// ------------------------------------------
	protected int type = 0;
	protected int X    = 0;
	protected int Y    = 0;
	protected int dY   = 3;

	// ------------------------------------------
	// Methods
	// ------------------------------------------
	public Bonus(int x, int y)
	{
		setPosition(x, y);
	}

	public final void setPosition(int x, int y)
	{
		X = x;
		Y = y;
	}

	public final void setType(int _type)
	{
		type = _type;
	}

	public final int getType()
	{
		return type;
	}

	public final void move()
	{
		Y += dY;
	}

	public final int left()  { return X;            }
	public final int right() { return X + Game.BONUS_DIAMETER - 1; }
	public final int top()   { return Y;            }
	public final int bottom(){ return Y + Game.BONUS_DIAMETER - 1; }
}
