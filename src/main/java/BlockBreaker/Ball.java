/*
 * Tracks the ball's position and velocity in 16.16 fixed point, so speeds finer than a pixel build
 * up over move calls. The collision edges come from the integer part plus Game.BALL_DIAMETER. init
 * aims the velocity at +x and -y at the current speed, and setSpeed rescales it without changing
 * direction.
 */
package BlockBreaker;

class Ball extends CollisionRect
{
	public boolean onRacket = true;

	public int  speed = Game.NORMAL;

	/**
	 * Position is scaled by 65536: setI shifts pixels in, and the edge methods shift them back
	 * out, dropping the fraction.
	 */
	protected int fX  = 0;
	protected int fY  = 0;

	protected int fDX = 0;
	protected int fDY = 0;

	public Ball(){}

	public Ball(int x, int y)
	{
		setI(x, y);
		onRacket = true;
		init();
	}

	public final void init()
	{
		fDX = speed;
		fDY = -speed;
	}

	public final void setSpeed(int _speed)
	{
		if ( speed != _speed )
		{
			int old_speed;
			byte direction;

			old_speed = speed;
			// Direction must be read before the components are made positive, or the signs would
			// be lost.
			direction = getDirection();
			fDX = (fDX < 0) ? -fDX : fDX;
			fDY = (fDY < 0) ? -fDY : fDY;
			speed = _speed;
			// Adds the speed change to each magnitude. For example, |fDX| of 5 with speed raised
			// from 3 to 4 gives 6.
			fDX = fDX - old_speed + speed;
			fDY = fDY - old_speed + speed;

			// Restore the signs of the velocity from the previous direction
			switch (direction)
			{
				case 2 :  fDX = -fDX; break;
				case 4 :  fDY = -fDY; break;
				case 8 :  fDX = -fDX;
					      fDY = -fDY; break;
				default:  break;
            }
        }
	}

	public final void setI(int x,int y)
	{
		fX = x << 16;
		fY = y << 16;
	}

	// 1: +x +y, 4: +x -y, 2: -x +y, 8: -x -y
	public final byte getDirection()
	{
		// A zero component counts as negative, so fDX 0 with fDY 0 gives direction 8.
		if ( fDX > 0 )
		{
			if (fDY > 0)
				return 1;
			else
				return 4;
		}

		if (fDY > 0) return 2;

		return 8;
	}

	public final void move()
	{
		fX += fDX;
		fY += fDY;
	}

	public final void setVelocityF(int dx, int dy)
	{
		fDX = dx;
		fDY = dy;
	}

	public final void turn90()
	{
		fDX = -fDX;
	}

	public final void xReflect()
	{
		fDX = -fDX;
	}

	public final void yReflect()
	{
		fDY = -fDY;
	}

	public final int left()  { return ( fX >> 16 );             }
	public final int right() { return ( fX >> 16 ) + Game.BALL_DIAMETER - 1;    }
	public final int top()   { return ( fY >> 16 );              }
	public final int bottom(){ return ( fY >> 16 ) + Game.BALL_DIAMETER - 1; }
}
