package BlockBreaker;

class Racket extends CollisionRect
{
	public boolean magnetic = false;

	protected int  X        = 0;
	protected int  Y        = 0;
	protected int  cX       = 21;
	public int  dX       = 5;

	public Racket(){}

	public Racket(int x, int y)
	{
		set(x, y);
	}

	public final void init()
	{
		X = 40;
		Y = 61;
    }

	public final void set(int _X, int _Y)
	{
		X = _X;
		Y = _Y;
	}

	// 0: small, 1: normal, 2: large
	public final void setSize(int _size)
	{
		switch (_size)
		{
			case 0: cX = 17; break;
			case 1: cX = 21; break;
			case 2: cX = 25; break;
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
	public final int bottom(){ return Y + 3 - 1; }
}
