/*
 * Describes the paddle as a box whose top-left is X, Y, whose width cX follows setSize and whose
 * height is Game.RACKET_HEIGHT. Right and bottom are inclusive, so each subtracts one.
 */
package BlockBreaker;

class Racket extends CollisionRect
{
	public boolean magnetic = false;

	protected int  X        = 0;
	protected int  Y        = 0;
	protected int  cX       = Game.NORMAL_RACKET_WIDTH;
	public int  dX       = 5;

	public Racket(){}

	public Racket(int x, int y)
	{
		set(x, y);
	}

	public final void init()
	{
		// Only the position is reset; the width and the magnetic flag keep their values.
		X = Game.RACKET_START_X;
		Y = Game.RACKET_START_Y;
    }

	public final void set(int _X, int _Y)
	{
		X = _X;
		Y = _Y;
	}

	// 0: small, 1: normal, 2: large
	public final void setSize(int _size)
	{
		// Sizes other than 0, 1 and 2 leave the current width in place.
		switch (_size)
		{
			case 0: cX = Game.SMALL_RACKET_WIDTH; break;
			case 1: cX = Game.NORMAL_RACKET_WIDTH; break;
			case 2: cX = Game.LARGE_RACKET_WIDTH; break;
		}
	}

	public final int getWidth()
	{
		return cX;
	}

	public final int left()  { return X;            }
	public final int right(){
			          return X + cX - 1;   }
	public final int top()   { return Y;            }
	public final int bottom(){ return Y + Game.RACKET_HEIGHT - 1; }
}
