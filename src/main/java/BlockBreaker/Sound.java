/*
 * Builds a fixed set of game sound effects once, at construction, with one shared MelodyComposer.
 * The constructor calls each loader in turn. Every loader sets a tempo, appends its notes, takes
 * the finished Melody and resets the composer, so the next loader starts from an empty sequence.
 * The resulting Melody objects sit in public fields for other code to play.
 */
package BlockBreaker;

import com.siemens.mp.game.Melody;
import com.siemens.mp.game.MelodyComposer;

//################################################################################################
/**
 * Class to store the sounds
 */
public class Sound {

	/**
	 * The single composer reused by every loader; it keeps notes and tempo between calls, so each
	 * loader must leave it reset.
	 */
	private MelodyComposer comp;

	/**
	 * Each field is assigned once in the constructor from its matching loader.
	 */
	public Melody bonus_mel, malus_mel, racket_mel, lost_mel, nextLevel_mel, gameover_mel,
			intro_mel, end_mel, hit_mel, destroy_mel, animal_mel;

	public Sound(){
		comp = new MelodyComposer();
		// Every loader sets its own tempo before appending, so the first loader's setBPM call
		// replaces this value.
		comp.setBPM(200);
		// Sounds for Bonus
		bonus_mel = loadBonus();
		// Sounds for Malus
		malus_mel = loadMalus();
		// Sounds for Racket
		racket_mel = loadRacket();
		// Sounds for Ball lost
		lost_mel = loadLost();
    // Sounds for next level
    nextLevel_mel = loadNextLevel();
		// Sounds for game over
		gameover_mel = loadGameover();
    // Intro Melody
    intro_mel = loadIntro();
    // End Melody
    end_mel = loadEnd();
    // Hit Melody
    hit_mel = loadHit();
    // Destroy Melody
    destroy_mel = loadDestroy();

    // Animal Melody
    animal_mel = loadAnimal();

	}


  /**
   * Makes an Animal Sound
   */
  private Melody loadAnimal(){
    try {
    	// Tempo 500 is only used here; the later explicit setBPM calls keep this from carrying
    	// over when loader order changes.
    	comp.setBPM(500);
      // Twelve notes with the same second argument 6, the first value falling by one each step
      // from 30 to 19.
      comp.appendNote(30,6);
      comp.appendNote(29,6);
      comp.appendNote(28,6);
      comp.appendNote(27,6);
      comp.appendNote(26,6);
      comp.appendNote(25,6);
      comp.appendNote(24,6);
      comp.appendNote(23,6);
      comp.appendNote(22,6);
      comp.appendNote(21,6);                        
      comp.appendNote(20,6);
      comp.appendNote(19,6);                                  
      
    } catch (Exception e) {
      System.out.println ("Exception: can't play music!\n" + e);
    }

    // If an append throws, the catch only prints, so control reaches here and the notes appended
    // so far are still returned.
    Melody temp = comp.getMelody();
    // Without this reset the next loader's notes would be appended after these and end up in its
    // Melody too.
    comp.resetMelody();

    return temp;
  }


  /**
   * Makes a Hit Sound
   */
  private Melody loadHit(){
    try {
      comp.setBPM(200);
      // Only two notes, so this is the shortest sequence built here.
      comp.appendNote(31,6);
      comp.appendNote(26,6);  
      
    } catch (Exception e) {
      System.out.println ("Exception: can't play music!\n" + e);
    }

    Melody temp = comp.getMelody();
    comp.resetMelody();

    return temp;
  }



  /**
   * Sounds for destroy a brick
   * @return the melody
   */
  public Melody loadDestroy(){
    try {
      comp.setBPM(200);
      comp.appendNote(40,5);
      comp.appendNote(35,5);
      comp.appendNote(31,5);
      comp.appendNote(26,5);
    } catch (Exception e) {
      System.out.println ("Exception: can't play music!\n" + e);
    }

    Melody temp = comp.getMelody();
    comp.resetMelody();

    return temp;
  }   

	/**
	 * Sounds Bonus
	 */
	private Melody loadBonus(){
		try {
    	comp.setBPM(200);
    	// Four notes whose first values rise: 36, 39, 41, 43.
    	comp.appendNote(36,6);
    	comp.appendNote(39,6);
      comp.appendNote(41,6);
      comp.appendNote(43,6);
		} catch (Exception e) {
			System.out.println ("Exception: can't play music!\n" + e);
		}

		Melody temp = comp.getMelody();
		comp.resetMelody();

		return temp;
	}

	/**
	 * Sounds malus
	 */
	private Melody loadMalus(){
		try {
    	comp.setBPM(200);
      // The first values drop from 30 to 29, jump to 24, then climb by one to 27.
      comp.appendNote(30,6);
      comp.appendNote(29,6);
      comp.appendNote(24,6);
      comp.appendNote(25,6);
      comp.appendNote(26,6);
      comp.appendNote(27,6);
		} catch (Exception e) {
			System.out.println ("Exception: can't play music!\n" + e);
		}

		Melody temp = comp.getMelody();
		comp.resetMelody();

		return temp;
	}

	/**
	 * Sounds on contact with the racket
	 */
	private Melody loadRacket(){
		try {
    	comp.setBPM(200);
      // The first values climb by one from 12 to 15.
      comp.appendNote(12,6);
      comp.appendNote(13,6);
      comp.appendNote(14,6);
      comp.appendNote(15,6);  
      
    
		} catch (Exception e) {
			System.out.println ("Exception: can't play music!\n" + e);
		}

		Melody temp = comp.getMelody();
		comp.resetMelody();

		return temp;
	}

	/**
	 * Sounds if Ball lost
	 */
	private Melody loadLost(){
		try {
    	comp.setBPM(200);
      // Five notes with second argument 5, the first values falling by one from 25 to 21.
      comp.appendNote(25,5);
      comp.appendNote(24,5);
      comp.appendNote(23,5);
      comp.appendNote(22,5); 
      comp.appendNote(21,5);       
		} catch (Exception e) {
			System.out.println ("Exception: can't play music!\n" + e);
		}

		Melody temp = comp.getMelody();
		comp.resetMelody();

		return temp;
	}

	/**
	 * Sounds Game over
	 */
	private Melody loadGameover(){
		try {
    	// Tempo 170 is shared only with loadIntro; the other loaders use 200 or 500.
    	comp.setBPM(170);
    	comp.appendNote(24,4);
    	comp.appendNote(19,4);
      comp.appendNote(58,4);
      comp.appendNote(24,4);
      comp.appendNote(19,4);
      comp.appendNote(58,4);
      // The closing note takes second argument 3, unlike the six before it.
      comp.appendNote(18,3);
		} catch (Exception e) {
			System.out.println ("Exception: can't play music!\n" + e);
		}

		Melody temp = comp.getMelody();
		comp.resetMelody();

		return temp;
	}


  /**
   * Sounds for next level
   * @return The Melody
   */
  private Melody loadNextLevel(){
    try {
      comp.setBPM(200);
      // Seven notes; the value 58 appears twice among otherwise rising first values.
      comp.appendNote(33,4);
      comp.appendNote(40,4);
      comp.appendNote(58,4);
      comp.appendNote(45,4);
      comp.appendNote(58,4);
      comp.appendNote(47,4);
      comp.appendNote(49,4);
    } catch (Exception e) {
      System.out.println ("Exception: can't play music!\n" + e);
    }

    Melody temp = comp.getMelody();
    comp.resetMelody();

    return temp;
  }

  /**
   * Sounds for Intro
   * @return The Melody
   */
  private Melody loadIntro(){
    try {
      // Nine notes, the last one with second argument 3 where the rest use 4.
      comp.setBPM(170);
      comp.appendNote(24,4);
      comp.appendNote(26,4);
      comp.appendNote(28,4);
      comp.appendNote(29,4);
      comp.appendNote(58,4);
      comp.appendNote(28,4);
      comp.appendNote(31,4);
      comp.appendNote(33,4);
      comp.appendNote(24,3);
    } catch (Exception e) {
      System.out.println ("Exception: can't play music!\n" + e);
    }

    Melody temp = comp.getMelody();
    comp.resetMelody();

    return temp;
  }

  /**
   * Sounds for End
   * @return The Melody
   */
  private Melody loadEnd(){
    try {
      comp.setBPM(200);
      // Ten notes; the second argument varies between 3 and 5 within this sequence.
      comp.appendNote(36,3);
      comp.appendNote(35,4);
      comp.appendNote(28,4);
      comp.appendNote(33,4);
      comp.appendNote(31,5);
      comp.appendNote(58,5);
      comp.appendNote(31,4);
      comp.appendNote(58,5);
      comp.appendNote(28,3);
      comp.appendNote(33,4);
    } catch (Exception e) {
      System.out.println ("Exception: can't play music!\n" + e);
    }

    Melody temp = comp.getMelody();
    comp.resetMelody();

    return temp;
  }


}
