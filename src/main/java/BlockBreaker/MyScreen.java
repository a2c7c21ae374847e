/*
 * Reads packed resource data and keeps save data in one 18-byte record of the "BlockBreaker"
 * record store. Bytes 0 to 2 hold the saved game, and three 5-byte high-score entries start at 3,
 * 8 and 13. Each save method opens the store (creating it when absent), works on the first
 * enumerated record, and closes it. Failures are printed and swallowed, so callers get a default
 * value. tempDB is both the template added when no record exists and a working buffer that
 * getRecord replaces.
 */
package BlockBreaker;

import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

abstract class MyScreen extends Canvas
{

  public abstract void Dispose();

  /**
   * Default record content in the layout above. Every setRecord and addRecord here writes 18 bytes
   * taken from tempDB.
   */
  protected byte [] tempDB = {0,0,0,65,65,65,0,0,65,65,65,0,0,65,65,65,0,0}; //18 bytes

  // Save handling
  protected RecordStore recStore = null;
  protected RecordEnumeration recEnum = null;

  private static final boolean showInfo = false;

// Resource loading
		public byte[] ReadByteArray( String source, int size, int byte_to_skip )
		{
			byte[] ba = null;
			DataInputStream is = null;

			try
			{
				is = Connector.openDataInputStream("resource:BlockBreaker\\res\\" + source);

				// On failure the array is still returned: null if opening failed, or partly filled
				// if fewer than size bytes remained after the skip.
				ba = new byte[size];

				if( byte_to_skip > 0 ) is.skipBytes( byte_to_skip );
				is.readFully(ba);

				is.close();
			}
			catch (Exception e)
			{
				System.out.println("Resource loading error!\n" + e + source);
			}
			return ba;
		}



public byte[] getSavedGame()
{
	  byte [] byteArray = {0,0,0};

	  try
	  {
		recStore = RecordStore.openRecordStore("BlockBreaker", true);
		recEnum = recStore.enumerateRecords( null, null, false );

		// Read the first record
		if ( recEnum.hasNextElement() )
		{
		  int recId = recEnum.nextRecordId();
		  // Returns the whole record, with the saved game in bytes 0 to 2. With no record, or on
		  // error, the result is {0,0,0}.
		  byteArray = recStore.getRecord(recId);

		}
		recEnum.destroy();
		recStore.closeRecordStore();
		recStore=null;
	  }
	  catch (Exception e)
	  {
		System.out.println("Exception: can't getSavedGame!\n"+e);
	  }
	return byteArray;
}

public void replaceSavedGame(byte[] byteArray)
{
	  try
	  {
		recStore = RecordStore.openRecordStore("BlockBreaker", true);
		recEnum = recStore.enumerateRecords( null, null, false );
		int recId;

		// Read the first record
		if ( recEnum.hasNextElement() )
		{
		  recId = recEnum.nextRecordId();
		  // Only bytes 0 to 2 change; the high-score entries are written back as they were read.
		  tempDB = recStore.getRecord(recId);
		  tempDB[0] = byteArray[0];
		  tempDB[1] = byteArray[1];
		  tempDB[2] = byteArray[2];
		  recStore.setRecord(recId,tempDB,0,18);
		}
		else
		{
		  tempDB[0] = byteArray[0];
		  tempDB[1] = byteArray[1];
		  tempDB[2] = byteArray[2];
		  recStore.addRecord(tempDB,0,18); //Adding the first record
		}

		recEnum.destroy();
		recStore.closeRecordStore();
		recStore=null;

	  }
	  catch (Exception e)
	  {
		System.out.println("Exception: can't replaceSavedGame!\n"+e);
	  }

}


public byte[] getHighScore()
{
 byte [] byteArray = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

 try
	  {
		recStore = RecordStore.openRecordStore("BlockBreaker", true);
		recEnum = recStore.enumerateRecords( null, null, false );

		// Read the first record
		if ( recEnum.hasNextElement() )
		{
		  int recId = recEnum.nextRecordId();
		  // Scores are shifted down in place, so the result keeps the stored length and only its
		  // first 15 bytes, with entries at 0, 5 and 10, matter.
		  byteArray = recStore.getRecord(recId);
		  //Skip the 3 saved game bytes
		  for(int i = 0; i < 15; i++ )
		  {
 		   byteArray[i] = byteArray[i+3];
		  }
		}

		recEnum.destroy();
		recStore.closeRecordStore();
		recStore=null;
  }
  catch (Exception e)
  {
	System.out.println("Exception: can't getHighScore!\n"+e);
  }
  return byteArray;
}

public void eraseHighScore()
{
  try
  {
	recStore = RecordStore.openRecordStore("BlockBreaker", true);
	recEnum = recStore.enumerateRecords( null, null, false );
	int recId;

	// Read the first record
	if ( recEnum.hasNextElement() )
	{
	  recId = recEnum.nextRecordId();
	  tempDB = recStore.getRecord(recId);

	  // Only bytes 0 and 1 are zeroed; bytes 2 to 17 are written back unchanged.
	  tempDB[0] = 0;
	  tempDB[1] = 0;
	  recStore.setRecord(recId,tempDB,0,18);
	}
	else
	{
	  // With no record, whatever tempDB holds is added: the default, unless an earlier call
	  // replaced it with a record it read.
	  recStore.addRecord(tempDB,0,18); //Adding the first record
	}

	recEnum.destroy();
	recStore.closeRecordStore();
	recStore=null;
  }
  catch (Exception e)
  {
	System.out.println("Exception: can't eraseHighScore!\n"+e);
  }
  return ;
}

  public void insertHighScore(byte[] byteArray, int position)
  {
	  try
	  {
		recStore = RecordStore.openRecordStore("BlockBreaker", true);
		recEnum = recStore.enumerateRecords( null, null, false );
		int recId;

		// Read the first record
		if ( recEnum.hasNextElement() )
		{
		  recId = recEnum.nextRecordId();
		  tempDB = recStore.getRecord(recId);
		  tempDB[0] = 0;
		  tempDB[1] = 0;

		  // Entries shift down before the new one is written, with entry 1 moving to 2 before
		  // entry 0 moves to 1, so nothing is overwritten before it is copied.
		  if( position < 2 )	//Replace position 2 by position 1
		  {
		  	  tempDB[13] = tempDB[8] ;
		  	  tempDB[14] = tempDB[9] ;
		  	  tempDB[15] = tempDB[10];
		  	  tempDB[16] = tempDB[11];
		  	  tempDB[17] = tempDB[12];
		  }
		  if( position == 0)	//Replace position 1 by position 0
		  {
		  	  tempDB[ 8] = tempDB[ 3] ;
		  	  tempDB[ 9] = tempDB[ 4] ;
		  	  tempDB[10] = tempDB[ 5] ;
		  	  tempDB[11] = tempDB[ 6] ;
		  	  tempDB[12] = tempDB[ 7] ;
		  }

		  // position must be 0 to 2; for example, position 1 writes bytes 8 to 12. The value 3
		  // that getHighScoreIndex returns for no place would index past the 18 bytes and end in
		  // the printed exception.
		  tempDB[ 3+position*5 ] = byteArray[0];
		  tempDB[ 4+position*5 ] = byteArray[1];
		  tempDB[ 5+position*5 ] = byteArray[2];
		  tempDB[ 6+position*5 ] = byteArray[3];
		  tempDB[ 7+position*5 ] = byteArray[4];

		  recStore.setRecord(recId,tempDB,0,18);

		}
		else
		{
		  tempDB[3] = byteArray[0];
		  tempDB[4] = byteArray[1];
		  tempDB[5] = byteArray[2];
		  tempDB[6] = byteArray[3];
		  tempDB[7] = byteArray[4];
		  recStore.addRecord(tempDB,0,18); //Adding the first record
		}

		recEnum.destroy();
		recStore.closeRecordStore();
		recStore=null;


	  }
	  catch (Exception e)
	  {
		System.out.println("Exception: can't insertHighScore!\n"+e);
	  }
}

public int getHighScoreIndex(short currentScore)
{
   int position = 3;
   short[] highscores = {0,0,0};

   try
   {

	 recStore = RecordStore.openRecordStore("BlockBreaker", true);
	 recEnum = recStore.enumerateRecords( null, null, false );

	 // Read the first record
	 if ( recEnum.hasNextElement() )
	 {
	   int recId = recEnum.nextRecordId();
	   tempDB = recStore.getRecord(recId);

	   // Each score is stored big-endian in the last 2 bytes of its 5-byte entry
	   highscores[0] = (short) (tempDB[6] << 8 | tempDB[7] & 0xff);
	   highscores[1] = (short) (tempDB[11] << 8 | tempDB[12] & 0xff);
	   highscores[2] = (short) (tempDB[16] << 8 | tempDB[17] & 0xff);

	   // Comparisons are strict, so a tie ranks below the stored score. With scores 500, 300 and
	   // 100, a score of 300 gets position 2.
	   if( currentScore > highscores[0] )
	   {
		   position = 0;
	   }
	   else if( currentScore > highscores[1] ) position = 1;
	   else if( currentScore > highscores[2]  ) position = 2;
	   else position = 3;

	 }
	 else
	 {
	   // With no record, any score takes position 0. An exception before this point leaves the
	   // result at 3.
	   position = 0;
	 }

	 recEnum.destroy();
	 recStore.closeRecordStore();
	 recStore=null;
   }
   catch (Exception e)
   {
 	System.out.println("Exception: can't getHighScoreIndex!\n"+e);
   }


return position;

  }
}
