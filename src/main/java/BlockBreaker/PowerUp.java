package BlockBreaker;

import java.util.Random;

public class PowerUp
{
  private static final int NUM_BRICK = 5;
  private static final int NUM_POWER_UP = 7;
  private static byte[ ]  array = null;
  private static byte[ ]  pUp  = null;
  public Random rand  = null;


  public PowerUp()
  {
  array = new byte[ NUM_BRICK*NUM_POWER_UP*Global.NUM_MAP ];
  pUp = new byte[ NUM_BRICK*NUM_POWER_UP ];

  rand = new Random();
  }

  public void loadPUp ( byte [] _array )
  {
    for ( int i=0; i < NUM_BRICK*NUM_POWER_UP*Global.NUM_MAP; ++ i ) array[i] = _array[i];
  }

  // Setup powerup prob array for a given level
  public void setLevel( int currentLevel)
  {
	int max_i = 0;
    int i = 0;			// Array index
    int j = 0;			// PUp index

	currentLevel += Global.START_LEVEL;	// Pour passer direct a un level

    i = currentLevel * NUM_BRICK*NUM_POWER_UP;
    max_i = (currentLevel+1) * NUM_BRICK*NUM_POWER_UP;

    while (i < max_i )
    {
      pUp[j] = array[i];
      ++i;
	  ++j;
    }
  }

// Get random power up
// Return the type of power up, -1: nothing
  public int getRandomPowerup(byte _type_of_brick)
  {
    int returnVal = -1;		// No power up
    int i = 0;
    int index = 0;

    if( _type_of_brick < 1)
    {
      return returnVal;
    }

    i = NUM_POWER_UP * (_type_of_brick-1);

    index = Math.abs( rand.nextInt() )% 100;	//Prise au hasard

    for(int p = 0; p < NUM_POWER_UP; ++p )		//Quel powerup est concerné?
    {
      if( index <= pUp[i++]  )
      {
        return p;
      }
    }

    return returnVal;
  }

}
