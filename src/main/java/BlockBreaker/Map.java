/*
 * Holds the current level's brick grid, 8 columns by Global.MAP_HEIGHT rows in row-major order,
 * plus packed data for every level. loadMap copies that data in, setLevel unpacks one level's
 * nibbles into the Brick objects, and the other methods read or change single cells. Both arrays
 * are static, so each new Map replaces them for all instances.
 */
package BlockBreaker;

public class Map
{
	public static final int MAP_WIDTH = 8;
	private static byte[] array = null;
	private static Brick[] map  = null;

	public Map()
	{
		map = new Brick[MAP_WIDTH * Global.MAP_HEIGHT];
		
		for(int i=0; i < MAP_WIDTH * Global.MAP_HEIGHT ; ++i )
		{
			map[i] = new Brick();
		}
		
		// Two bricks are packed in each byte
		array = new byte[ Global.NUM_MAP*MAP_WIDTH*Global.MAP_HEIGHT / 2 ];
	}

	public void loadMap( byte [] _array )
	{
		for ( int i=0; i < Global.NUM_MAP*MAP_WIDTH*Global.MAP_HEIGHT / 2; ++ i ) array[i] = _array[i];
	}

	public void setLevel( int currentLevel )
	{
		int i = 0;			// Map index
		int j = 0;			// Array index
		int max_i = (Global.MAP_HEIGHT * MAP_WIDTH) - 1;  // Max index
		int max_j = 0;


		currentLevel += Global.START_LEVEL;	// Pour passer direct a un level
		// Each level takes 48 bytes at two bricks per byte. Level 2 reads bytes 96 to 143, with
		// the high nibble filling the even cell and the low nibble the next one.
		j = currentLevel * Global.MAP_HEIGHT*MAP_WIDTH / 2;
		max_j = (currentLevel+1) * Global.MAP_HEIGHT*MAP_WIDTH / 2;

		while ( j < max_j )
		{
			if (i > max_i)
			{
				map[i].type = 0;
				map[i].setDurability(0);
			}
			else
			{
				// The shift keeps the byte's sign, so a high nibble of 8 or more gives a negative
				// type.
				map[i].type = (byte)(array[j] >> 4);
				map[i+1].type = (byte)(array[j] & 0xf);
				switch(map[i].type)
				{
					case 0 : map[i].setDurability(0);
								break;
					case 1 :
					case 2 :
					case 3 : map[i].setDurability(1);
							break;
					case 4 : map[i].setDurability(2);
							break;
					// Brick.hit never counts down a durability of -1, so hits alone never clear
					// type 5.
					case 5 : map[i].setDurability(-1);
							break;

				}
				switch(map[i+1].type)
				{
					case 0 : map[i+1].setDurability(0);
								break;
					case 1 :
					case 2 :
					case 3 : map[i+1].setDurability(1);
							break;
					case 4 : map[i+1].setDurability(2);
							break;
					case 5 : map[i+1].setDurability(-1);
							break;

				}
			}
			++j;
			i += 2;
		}
	}

	public byte getBrick( int id_x, int id_y )
	{
		// Cells use a row-major index, so column 3 of row 2 is cell 19. Rows out of range and
		// columns at or past 8 read as empty, but a negative column is not checked.
		if ( ( id_y < Global.MAP_HEIGHT ) && ( id_x < MAP_WIDTH ) && (id_y >=0) )
		{
			return map[ id_y * MAP_WIDTH + id_x ].type;
		}
		return 0x00;
	}

	public boolean hitBrick(int id_x, int id_y)
	{
		return map[id_y * MAP_WIDTH + id_x].hit();
	}

	public void removeBrick(int id_x, int id_y)
	{
		map[id_y * MAP_WIDTH + id_x].destroy();
	}

	public byte checkBrick( int id_x, int id_y )
	{
		// Gives 1 for an occupied cell and 0 otherwise. Neither index is checked against 0, so
		// callers must pass non-negative values.
		if ( ( id_y < Global.MAP_HEIGHT ) && ( id_x < MAP_WIDTH)  )
		{
			if( map[ id_y * MAP_WIDTH + id_x ].type == 0 )
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}
		return 0x00;
	}

}
