/*
 * Holds constant text for menus, help and credits, plus tuning values read by other classes, such
 * as the level grid height and the number of levels.
 */
package BlockBreaker;

abstract class Global
{
	// Command and menu labels
	public static final String[] COMMAND_LABELS =
				{
					"Resume", "New Game", "Continue Game", "Sound On", "Vibration On",
					"Help", "High Scores", "Main Menu", "Exit", "About...",
					"Sound Off", "Vibration Off", "Quit About", "Quit Help", "Next Page", "Prev Page"
				};

	public static final String[] MISC_STR =
				{
					"Loading", "Select", "New High Score", "High Scores", "Level",
					"Score", "HELP", "Great!", "Options", " "
				};

	public static final int 	 DAYLEFT_X = 72;

	/**
	 * Each page of HELPSTR holds exactly this many strings with its title first, and all four
	 * pages are padded with single spaces to match.
	 */
	public static final int 	 HELP_LINES= 5;

	// Help string : Title line MUST be on top                             |
	public static final String[][] HELPSTR = {{ "GOAL:",
												"  Destroy all the",
												"bricks by hitting",
												"them with the ball.",
												" " },
												{ "CONTROLS:",
												  " 1,2,3 = Serve",
												  " 4 = Left",
												  " 5,6 = Right",
												  " " },
											  { "RULES:",
												  "  Move paddle to",
												  "hit the ball and ",
											"send it towards ",
											"the bricks." },
										  { "BALLS:",
										  	"  When you start,",
										  	"you have 3 balls.",
										  	" ", " "
										  } };

	// About display :
	public static final String[] ABOUTSTR = {" ", "Block Breaker", "VERSION 1.0", "COPYRIGHT 2002", "Example Studio", " ",
											 "ORIGINAL", "COMPOSERS", "Example Studio 2002", " ",
											 "ADAPTATION", "TEAM", " ",
													"PROGRAMMING", "Alex Doe", " ",
													"GAME DESIGN", "Sam Roe", " ",
													"ART DIRECTOR", "Jamie Poe", " ",
													"GRAPHICS", "Casey Moe", " ",
													"TESTING", "Riley Fox", "Morgan Ash", " ",
													"PROJECT MANAGER", "Taylor Oak" };

	public static final int  NEW_HIGHSCORE_SECOND = 12;
	public static final boolean TIME_LIMIT_VALID = false;
	public static final boolean UNIMEI_PROTECTED= false;
	public static final boolean MAP_HEIGHT_VARIABLE = true;
	/**
	 * Rows per level grid. Map multiplies this by Map.MAP_WIDTH (8), giving 96 bricks per level.
	 */
	public static final int  MAP_HEIGHT = 12;
	/**
	 * Number of stored levels. The packed level data loaded by Map therefore holds 30 * 96 / 2 =
	 * 1440 bytes.
	 */
	public static final int  NUM_MAP=30;
	
	/**
	 * Map.setLevel and PowerUp.setLevel both add this offset to the requested level.
	 */
	public static final int	 START_LEVEL = 0;		// Start level, 0 for the first level
	public static final boolean LIFES_RESTORE = false;	// When restarting game, restore lifes or not
}
