/*
 * Holds one grid cell's type and the hits it has left. Both hit and destroy reset the type to 0
 * when the brick goes.
 */
package BlockBreaker;

class Brick
{
    private int durability;
    public byte type = 0;
    
    public Brick()
    {
    	durability = 0;
    }
    
    public void setDurability(int _durability)
    {
    	durability = _durability;
    }
    
    // Return true if the brick is destroyed (durability = 0)
    public boolean hit()
    {
    	// Durability of 0 or below is never decremented, so such bricks always return false.
    	if (durability > 0)
    	{
	    	--durability;
	    	if (durability == 0)
	    	{
	    		type = 0;
	    		return true;
	    	}
	    }
	    return false;
	}
	
	public void destroy()
	{
		durability = 0;
		type = 0;
	}
}
