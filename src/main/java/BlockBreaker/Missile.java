package BlockBreaker;

class Missile
{
	// Constant
	public static final int NUM_SHOT = 2;           //Constant for the number of shot we one at a time
	public static final int WIDTH    = 5;
	public static final int HEIGHT   = 8;

	// Internal
	public boolean active = false;
	public int ammo;            //0 = we don't have the laser powwer up

	// Class members
	protected int X   = 0;
	protected int Y   = 0;
	protected int dY  = -3;

	// Methods
	public Missile(){};

	public void set( int x, int y )
	{
		X = x;
		Y = y;
		return;
	}

	public void reload()
	{
		ammo = NUM_SHOT;
	}

	public void unload()
	{
		ammo = 0;
	}

	public void launch()
	{
		--ammo;
	}

	public void move()
	{
		Y += dY;
	}
}
