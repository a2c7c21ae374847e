/*
 * Runs a small brick-breaker game on a 96x64 off-screen bitmap that a timer thread repaints about
 * every 90 ms, with paint dispatching on the state field to load resources, show the title, step
 * the game, or run the high-score, help, about and game-over screens. Transitions go through the
 * switchTo methods, which store the previous state in last_state and choose a pop-up command set
 * through menuSet. menuUpdate gets first claim on every key while a command set is active;
 * keyPressed turns the remaining keys into Canvas directions for the state code. The sprite
 * Vectors here mirror the Game object's ball and bonus lists by index, so every add or remove on
 * one side must be matched on the other.
 */
package BlockBreaker;

import com.siemens.mp.game.ExtendedImage;
import Gfx.GraphicObjectManager;
import Gfx.Sprite;
import com.siemens.mp.io.File;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas is also the Runnable whose run loop is the frame clock, and it holds all screen, menu
 * and high-score entry state.
 */
class GameCanvas extends MyScreen implements Runnable {

	/**
	 * Holds the Graphics from the latest paint call; drawGreat and the PRE_NEW and PRE_CONTINUE
	 * cases draw through it, so they need paint to have run at least once.
	 */
	Graphics graphic = null;

	// state
	public static final int LOAD = 0;

	public static final int MENU = 1;

	public static final int GAME = 2;

	public static final int NEW_HIGH_SCORE = 3;

	public static final int GAME_OVER = 4;

	public static final int HIGH_SCORE = 5;

	public static final int END_OF_GAME = 6;

	public static final int HELP = 7;

	public static final int LOADSCREEN = 8;

	public static final int ABOUT = 9;

	public static final int PRE_NEW = 10;

	public static final int PRE_CONTINUE = 11;

	/**
	 * These two values are not screens of their own; the constructor stores one of them in
	 * last_state while state is LOAD, and paint uses it to pick between the loading path and the
	 * notice screen.
	 */
	public static final int LOAD_INPROTECTDAYS = 100;

	public static final int LOAD_OUTPROTECTDAYS = 101;

	/**
	 * The 80-pixel game area starts at x 8, which leaves the 8-pixel border strips drawn at x 0
	 * and x 88 inside the 96-pixel screen.
	 */
	public static final int GAME_AREA_WIDTH = 80;

	public static final int GAME_AREA_HEIGHT = 64;

	public static final int GAME_AREA_POSX = 8;

	public static final int GAME_AREA_POSY = 0;

	public static final int LEVEL_HEADER_POSX = 32;

	/**
	 * Sprites are painted with the game-area offset added, so LIFE_HEADER_POSX - GAME_AREA_POSX
	 * (-8) puts the life sprites at screen x 0.
	 */
	public static final int LIFE_HEADER_POSX = 0;

	public static final int SCORE_HEADER_POSX = 62;

	public static final int HEADER_POSY = 30;

	public static final int GAME_SCREEN_WIDTH = 96;

	public static final int GAME_SCREEN_HEIGHT = 64;

	// keyState
	public static final int PRESSED = 1;

	public static final int RELEASED = 0;

	/**
	 * Re-entrancy guard for paint: cleared on entry and set again only when paint reaches its end,
	 * so a paint that starts while this flag is false returns at once.
	 */
	private boolean Secure = true;

	// Screen display
	public Image gameScreenImage = null;

	public ExtendedImage gameScreen = null;

	public GraphicObjectManager gfxManager = null;

	// Images/Pixels
	// *********************//
	private byte[] splash_pix = null;

	private byte[] menu_pix = null;

	/**
	 * Drawn as an 8x5 bitmap with one byte per pixel row, the hint shown in the bottom-right
	 * corner.
	 */
	private byte[] arrow_pix = { 0, 127, 62, 28, 8 };

	private byte[] background_pix1 = null;

	private byte[] background_pix2 = null;

	private byte[] puptext_pix = null;

	private byte[] gameOver_pix = null;

	private byte[] end_pix = null;

	/**
	 * 360 bytes hold 36 pixel rows of 10 bytes (80 one-bit pixels), enough for 12 brick rows of 3
	 * pixels each and 8 bricks of 10 pixels across.
	 */
	public byte[] wall_pix = null;

	private byte[] brick_pix = null;

	private byte[] racket_pix = null;

	private byte[] bonus_pix = null;

	private byte[] missile_pix = null;

	private byte[] numberB_pix = null;

	private byte[] life_pix = null;

	private byte[] ball_pix = null;

	private byte[] explosion_pix = null;

	private byte[] score_pix = null;

	private byte[] score_mask = null;

	// Sprite
	// **************************//
	public Sprite racket_spr = null;

	public Sprite missile_spr = null;

	public Sprite puptext_spr = null;

	/**
	 * Score digits, with index 0 the most significant, as setScore fills them.
	 */
	public Sprite[] number_spr = null;

	public Sprite[] levelB_spr = null;

	public Sprite[] life_spr = null;

	public Sprite[] level_spr = null;

	/**
	 * bonusSprManager and ballSprManager run parallel by index to game.bonusManager and
	 * game.ballManager; explosionSprManager and scoreSprManager run parallel to each other, one
	 * score sprite per explosion.
	 */
	public Vector bonusSprManager = null;

	public Vector ballSprManager = null;

	public Vector explosionSprManager = null;

	public Vector scoreSprManager = null;

	private BlockBreaker_2 appz = null;

	public int currentKey;

	public int currentKeyState = RELEASED;

	public int state;

	/**
	 * Besides the previous screen used by the return commands, during LOAD this holds the
	 * protection outcome set by the constructor.
	 */
	public int last_state = -1;

	/**
	 * 0 asks LOADSCREEN to read the game-over picture, 1 the end picture; -1 means nothing is
	 * pending.
	 */
	public int screenToLoad = -1;

	// member
	// **************************************************************//
	private Game game = null;

	// Screen //
	private boolean show_high = false;

	/**
	 * Set for the duration of save so that the -12 key cannot quit in the middle of a write.
	 */
	private boolean saving = false;

	// NewHighRecord
	private byte index_char = 0;

	/**
	 * index_name is the letter position 0..2 being edited; index_char is that letter as an offset
	 * 0..25 from 'A'.
	 */
	private int index_name = 0;

	/**
	 * Rank returned by getHighScoreIndex; 3 means the score does not enter the table.
	 */
	private int index_highScore = 3;

	/**
	 * Same five-byte layout as each entry of highscores: three ASCII letters, then the score's
	 * high byte and low byte.
	 */
	private byte[] highscore = { 65, 65, 65, 00, 00 };

	private byte[] highscores;

	// Other
	public boolean paused = true;

	/**
	 * Counts the eight loading steps, then is reused as a frame counter that menuPaint takes
	 * modulo 20 to blink the menu sprite.
	 */
	public int draw_loading = 0;

	/**
	 * Number of picture rows revealed on the game-over or end screen; it grows by 2 per frame.
	 */
	private int gameover_step = 0;

	private int daysLeft;

	public long oldtm;

	/**
	 * In HELP this is the page index 0..3; in ABOUT it is a frame counter for the scrolling
	 * credits, 0..924.
	 */
	private int help_height = 0;

	// snacks:
	public byte[] animal_map;

	/**
	 * Ten 12-byte animal frames; the three animal sprites are all built over the single animal_pix
	 * array.
	 */
	public byte[][] animal_pixs = new byte[10][];

	public byte[] animal_pix;

	public Sprite[] animal_sprs = new Sprite[3];

	// menu
	// ************************************************************//
	private boolean menuOn = false;

	// command sets, each terminated by -1
	private byte[][] menuSet = {
			{ 1, 2, 10, 11, 5, 6, 9, 8, -1 },
			{ 0, 1, 10, 11, 5, 6, 9, 7, 8, -1 },
			{ 13, 14, 15, -1 },
			{ 12, -1 }, { 8, -1 } };

	/**
	 * Working copy of the chosen command set; 11 slots fit the longest set with its -1 terminator.
	 * Slots 2 and 3 hold the sound and vibration toggles, which menuExec swaps in place.
	 */
	private byte[] menu = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	/**
	 * Index of the highlighted entry in menu, kept below menuSize by menuUpdate.
	 */
	private byte menuPos;

	/**
	 * Number of commands in menu, not counting the terminator; 0 or less turns off both the pop-up
	 * and the arrow hint.
	 */
	private byte menuSize = -1;

	// Constructor
	public GameCanvas(BlockBreaker_2 z) {
		// The off-screen image is created before the check because both branches draw into
		// gameScreen.
		appz = z;
		gameScreenImage = Image.createImage(GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);
		gameScreen = new ExtendedImage(gameScreenImage);
		// only the phone whose IMEI ends in 5102 gets the game
		long iMEI = StringToLong(System.getProperty("com.siemens.IMEI"));
		// StringToLong keeps only the digits, so a missing property gives 0 and fails this test.
		if (iMEI % 10000 != 5102) {
			last_state = LOAD_OUTPROTECTDAYS;
			gameScreen.clear((byte) 0x00);
			// Set 4 holds only the exit command; index 4 also skips the toggle code in menuSet,
			// which matters because game is still null here.
			menuSet(4);
		} else {
			last_state = LOAD_INPROTECTDAYS;
			// 768 bytes fill the full 96x64 screen at one bit per pixel; the 70-byte loading
			// sprite fills 80x7.
			splash_pix = ReadByteArray("splash.bin", 768, 0);
			menu_pix = ReadByteArray("loadingsprite.bin", 70, 0);
			gameScreen.setPixels(splash_pix, 0, 0, 96, 64);
			gameScreen.setPixels(menu_pix, 8, 0, 80, 7);
			// The loading sprite is dropped after drawing; step 3 of loadRez reuses menu_pix for
			// the title-screen sprite.
			menu_pix = null;
		}

		state = LOAD;
	}

	// ************************************************************************************************************ //
	// ************************************************************************************************************ //
	public void loadRez() {
		// Loads one resource group per call, selected by draw_loading, so paint can advance the
		// loading bar between file reads. Any exception is swallowed, which leaves that step's
		// fields null. The font is used only to place digit sprites beside their centred labels.
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		try {
			switch (draw_loading) {
			case 0:
				// Game is created first because switchToMenu, reached after the last step, calls
				// menuSet(0), which reads game.bSound.
				game = new Game(this);
				break;
			case 1:
				gfxManager = new GraphicObjectManager();
				animal_map = ReadByteArray("animap.bin", 240, 0);
				// Ten 12-byte frames are read from consecutive offsets 0, 12, 24 and on.
				for (int i = 0; i < 10; i++)
					animal_pixs[i] = ReadByteArray("animal.bin", 12, i * 12);
				break;
			case 2:
				// Each border strip is 8 pixels wide and 58 rows high, one byte per row; the right
				// strip starts at byte 58 of the same file.
				background_pix1 = ReadByteArray("background.bin", 58, 0);
				background_pix2 = ReadByteArray("background.bin", 58, 58);
				puptext_pix = ReadByteArray("puptext.bin", 770, 0);
				break;
			case 3:
				menu_pix = ReadByteArray("menusprite.bin", 24, 0);
				// The wall starts blank; loadWall fills it from the level map.
				wall_pix = new byte[360];
				brick_pix = ReadByteArray("bricks.bin", 30, 0);
				bonus_pix = ReadByteArray("bonus.bin", 56, 0);
				break;
			case 4:
				// Each length matches its sprite's frame size times frame count, e.g. explosion
				// 16x14 at 28 bytes per frame times 3 frames gives 84, racket 32x3 at 12 bytes
				// times 4 frames gives 48.
				numberB_pix = ReadByteArray("numberB.bin", 140, 0);
				ball_pix = ReadByteArray("ball.bin", 4, 0);
				missile_pix = ReadByteArray("missile.bin", 8, 0);
				explosion_pix = ReadByteArray("explode.bin", 84, 0);
				score_pix = ReadByteArray("score.bin", 36, 0);
				score_mask = ReadByteArray("score.mask", 36, 0);
				racket_pix = ReadByteArray("racket.bin", 48, 0);
				break;
			case 5:
				// ............Sprite//
				puptext_spr = new Sprite(puptext_pix, 0, 80, 11, puptext_pix, 0, 7);
				puptext_spr.setPosition(0, 39);
				puptext_spr.setVisible(false);
				gfxManager.addObject(puptext_spr);

				number_spr = new Sprite[Game.NB_NUMBER];
				for (int i = 0; i < Game.NB_NUMBER; i++) {
					number_spr[i] = new Sprite(numberB_pix, 0, 8, 14, numberB_pix, 0, 10);
					// Digits are spaced 6 pixels apart, starting half the label's width to the
					// right so they follow the centred label drawn in paint.
					number_spr[i].setPosition(28 + font.stringWidth(Global.MISC_STR[5]) / 2 + i * 6, 44);
					number_spr[i].setVisible(false);
					number_spr[i].setFrame(0);
					gfxManager.addObject(number_spr[i]);
				}
				break;
			case 6:
				// ............Snacks//
				animal_pix = new byte[12];
				for (int i = 0; i < 3; i++) {
					animal_sprs[i] = new Sprite(animal_pix, 0, 8, 6, animal_pix, 0, 2);
					animal_sprs[i].setVisible(false);
					gfxManager.addObject(animal_sprs[i]);
				}

				levelB_spr = new Sprite[2];
				for (int i = 0; i < 2; i++) {
					levelB_spr[i] = new Sprite(numberB_pix, 0, 8, 14, numberB_pix, 0, 10);
					levelB_spr[i].setPosition(37 + font.stringWidth(Global.MISC_STR[4]) / 2 + i * 6, 34);
					levelB_spr[i].setFrame(0);
					levelB_spr[i].setVisible(false);
					gfxManager.addObject(levelB_spr[i]);
				}

				break;
			case 7:
				life_spr = new Sprite[2];
				for (int i = 0; i < 2; i++) {
					life_spr[i] = new Sprite(ball_pix, 0, 8, 4, ball_pix, 0, 1);
					// The two life sprites sit at y 31 and y 36.
					life_spr[i].setPosition(LIFE_HEADER_POSX - GAME_AREA_POSX, 31 + i * 5);
					life_spr[i].setFrame(0);
					gfxManager.addObject(life_spr[i]);
				}
				// The missile sprite is created but not added to gfxManager here.
				missile_spr = new Sprite(missile_pix, 0, 8, 8, missile_pix, 0, 1);
				racket_spr = new Sprite(racket_pix, 0, 32, 3, racket_pix, 0, 4);
				racket_spr.setFrame(1);
				racket_spr.setPosition(Game.RACKET_START_X, Game.RACKET_START_Y);
				gfxManager.addObject(racket_spr);

				// These lists start empty and grow one sprite per object through addBall, addBonus
				// and newExplosion.
				bonusSprManager = new Vector();
				ballSprManager = new Vector();
				explosionSprManager = new Vector();
				scoreSprManager = new Vector();
				break;
			default:
				break;
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Drops the references to most pixel arrays; splash_pix, the border strips and the animal data
	 * are kept.
	 */
	public void Dispose() {

		end_pix = null;
		gameOver_pix = null;
		puptext_pix = null;
		arrow_pix = null;
		menu_pix = null;
		wall_pix = null;
		brick_pix = null;
		bonus_pix = null;
		numberB_pix = null;
		ball_pix = null;
		missile_pix = null;
		explosion_pix = null;
		score_pix = null;
		score_mask = null;
		racket_pix = null;
	}

	public void switchToMenu() {
		menuSet(0);
		last_state = state;
		state = MENU;
	}

	public void switchToGame() {
		menuSet(1);
		gameScreen.clear((byte) 0x00);
		last_state = state;
		state = GAME;
	}

	public void switchToHelp() {
		menuSet(2);
		gameScreen.clear((byte) 0x00);
		last_state = state;
		help_height = 0;
		state = HELP;
	}

	public void switchToAbout() {
		menuSet(3);
		gameScreen.clear((byte) 0x00);

		help_height = 0;
		last_state = state;
		state = ABOUT;
	}

	public void switchToHighScore() {
		menuSet(20);

		highscores = getHighScore();
		gameScreen.clear((byte) 0x00);
		show_high = true;
		last_state = state;
		state = HIGH_SCORE;
	}

	public void switchToNewHighScore() {
		menuSet(20);
		gameScreen.clear((byte) 0x00);
		show_high = true;
		last_state = state;
		state = NEW_HIGH_SCORE;
	}

	public void switchToGameOver() {
		menuSet(20);
		last_state = state;
		if (gameOver_pix == null) {
			state = LOADSCREEN;
			screenToLoad = 0;
			return;
		}
		state = GAME_OVER;
	}

	public void switchToEndOfGame() {
		menuSet(20);
		last_state = state;
		if (end_pix == null) {
			state = LOADSCREEN;
			screenToLoad = 1;
			return;
		}
		state = END_OF_GAME;
	}

	// ************************************************************************************** //
	// ************************************************************************************** //
	// EVENT
	// ************************************************************************************** //
	// ************************************************************************************** //

	protected void keyPressed(int keyCode) {
		// While a command set is active, menuUpdate may consume the key; only keys it declines
		// reach the mapping below.
		if (menuUpdate(keyCode))
			return;
		currentKey = keyCode;

		switch (keyCode) {
		// Raw code -4 also opens the pop-up in menuUpdate, so it arrives here as FIRE only while
		// no command set is active, as on the high-score and game-over screens.
		case -4: // fire
			currentKey = Canvas.FIRE;
			break;

		case KEY_NUM1: // up
			currentKey = Canvas.UP;
			break;
		case KEY_NUM2: // up
			currentKey = Canvas.UP;
			break;
		case KEY_POUND: // right
			currentKey = Canvas.RIGHT;
			break;
		case KEY_NUM6: // right
			currentKey = Canvas.RIGHT;
			break;
		case KEY_NUM3: // up
			currentKey = Canvas.UP;
			break;
		case KEY_STAR: // left
			currentKey = Canvas.LEFT;
			break;
		case KEY_NUM7: // left
			currentKey = Canvas.LEFT;
			break;
		case KEY_NUM8: // right in game, down elsewhere
			if (state == GAME)
				currentKey = Canvas.RIGHT;
			else
				currentKey = Canvas.DOWN;
			break;
		case KEY_NUM9: // right
			currentKey = Canvas.RIGHT;
			break;
		case KEY_NUM0: // right
			currentKey = Canvas.RIGHT;
			break;
		case KEY_NUM5: // right
			currentKey = Canvas.RIGHT;
			break;
		case KEY_NUM4: // left
			currentKey = Canvas.LEFT;
			break;
		// -12 quits unless a save is being written.
		case -12:
			if (saving == false)
				appz.quit();
			break;
		default:
			break;
		}

		// In the game the digit mapping above is final; elsewhere the device's own game action may
		// override it below.
		if (state == GAME) {
			currentKeyState = PRESSED;
			return;
		}

		// Keys whose game action is FIRE or none keep the value chosen above.
		switch (getGameAction(keyCode)) {

		case Canvas.RIGHT:
			currentKey = Canvas.RIGHT;
			break;
		case Canvas.DOWN:
			currentKey = Canvas.DOWN;
			break;
		case Canvas.UP:
			currentKey = Canvas.UP;
			break;
		case Canvas.LEFT:
			currentKey = Canvas.LEFT;
			break;
		default:
			break;

		}

		currentKeyState = PRESSED;
	}

	/**
	 * Only the state changes; currentKey keeps the last key, so state code tests both fields.
	 */
	protected void keyReleased(int keyCode) {
		currentKeyState = RELEASED;
	}

	/**
	 * Stores the score, the level and the lives as the saved game.
	 */
	public void save() {
		// The record is three bytes: the score as a 16-bit big-endian value, then level in the low
		// five bits and lives above them, e.g. level 7 with 2 lives gives 7 | 64 = 71.
		// PRE_CONTINUE reads the level back with & 0x1F.
		saving = true;
		byte[] record = new byte[3];
		record[0] = (byte) (game.score >> 8 & 0xff);
		record[1] = (byte) (game.score & 0xff);
		record[2] = (byte) (game.level | (game.life << 5));
		replaceSavedGame(record);
		saving = false;
	}

	/**
	 * Called once per frame by run through repaint and serviceRepaints; most screens first build
	 * gameScreen, blit it at x 2, then draw text directly on g.
	 */
	public void paint(Graphics g) {
		graphic = g;
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		g.setFont(font);
		if (!Secure)
			return;
		Secure = false;
		if (paused)
			return;
		int i;
		switch (state) {
		case LOAD:
			// The bar grows 5 pixels per step, e.g. at draw_loading 3 it spans x 49 to 64.
			if (last_state == LOAD_INPROTECTDAYS) {
				gameScreen.blitToScreen(2, 0);
				g.setColor(0xFFFFFF);
				g.drawLine(49, 3, 49 + draw_loading * 5, 3); // paint loading
				g.setColor(0);
				loadRez(); // load resource per frame
				draw_loading++;
				// After the eighth call (draw_loading 8) every loadRez step has run, so the intro
				// tune plays and the title menu opens.
				if (draw_loading >= 8) {
					game.sound.intro_mel.play();
					switchToMenu();
					System.gc();
				}
			} else if (last_state == LOAD_OUTPROTECTDAYS) {
				// set white color
				g.setColor(0xFFFFFF);
				// The notice is drawn straight onto the white screen; anchor 17 is HCENTER | TOP,
				// so each line is centred on x 50.
				g.fillRect(0, 0, 101, 80);
				menuPaint(g);
				gameScreen.blitToScreen(2, 0);
				String s = "This game is not\nregistred for your\nphone. Please visit\nwww.games.example\nto buy your own\ncopy.";
				// set black color
				g.setColor(0x000000);
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
				g.setFont(font);
				g.drawString("This game is not", 50, 1, 17);
				g.drawString("registred for your", 50, 11, 17);
				g.drawString("phone. Please visit", 50, 21, 17);
				g.drawString("to buy your own", 50, 43, 17);
				g.drawString("copy.", 50, 53, 17);
				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
				g.setFont(font);
				g.drawString("www.games.example", 50, 32, 17);
			}
			break;

		case MENU:

			// The splash is redrawn every frame so the menu sprite stamped by menuPaint can vanish
			// on the off half of its blink; draw_loading drives that blink.
			gameScreen.setPixels(splash_pix, 0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);
			draw_loading++;
			menuPaint(g);
			gameScreen.blitToScreen(2, 0);
			break;

		case GAME:
			short j;
			// Game logic stops while the pop-up is open, but the frame is still drawn.
			if (!menuOn)
				game.updateGame();

			gameScreen.clear((byte) 0x00);

			gameScreen.setPixels(background_pix1, 0, 0, 8, 58);
			gameScreen.setPixels(background_pix2, 88, 0, 8, 58);
			// The wall is drawn shifted up by game.mapOffset rows; sprites follow at the game-area
			// offset of 8.
			gameScreen.setPixels(wall_pix, GAME_AREA_POSX, GAME_AREA_POSY - game.mapOffset, GAME_AREA_WIDTH, 36);

			// paint all of the sprites
			gfxManager.paint(gameScreenImage.getGraphics(), GAME_AREA_POSX, GAME_AREA_POSY);

			// With the pop-up open this draw is covered by the blit below; the call at the end of
			// paint draws it on top.
			menuPaint(g);

			gameScreen.blitToScreen(2, 0);

			// showText counts the frames the power-up text stays up and does not count down while
			// the pop-up is open.
			if (game.showText > 0 && !menuOn) {
				game.showText--;
				if (game.showText == 0)
					puptext_spr.setVisible(false);
			}

			// While scrolling, the level and score digits are shown and their labels drawn
			// directly on the canvas.
			if (game.scroll) {
				levelB_spr[0].setVisible(true);
				levelB_spr[1].setVisible(true);
				for (j = 0; j < Game.NB_NUMBER; j++)
					number_spr[j].setVisible(true);
				g.drawString(Global.MISC_STR[4], 42 - font.stringWidth(Global.MISC_STR[4]) / 2, 37, Graphics.LEFT | Graphics.TOP);
				g.drawString(Global.MISC_STR[5], 33 - font.stringWidth(Global.MISC_STR[5]) / 2, 47, Graphics.LEFT | Graphics.TOP);
			}
			break;
		case NEW_HIGH_SCORE:

			updateNewScore();

			if (show_high && state == NEW_HIGH_SCORE) {
				gameScreen.blitToScreen(2, 0);

				// A title wider than 90 pixels is split into characters 0..11 and 13 onward,
				// leaving out character 12.
				if (font.stringWidth(Global.MISC_STR[2]) <= 90) {
					g.drawString(Global.MISC_STR[2], 50, 5, Graphics.HCENTER | Graphics.TOP);
				} else {
					g.drawString(Global.MISC_STR[2].substring(0, 12), 50, 0, Graphics.HCENTER | Graphics.TOP);
					g.drawString(Global.MISC_STR[2].substring(13), 50, 10, Graphics.HCENTER | Graphics.TOP);
				}

				j = 0;
				while (j < 3) {
					// The box marks the selected letter; letters sit 24 pixels apart at x 18, 42
					// and 66.
					if (j == index_name) {
						// mark the selected letter
						g.drawRect(18 + 24 * j, 37, 15, 14);
					}
					j++;
				}

				g.drawString(String.valueOf(game.score), 50, 20, Graphics.HCENTER | Graphics.TOP);

				j = 0;
				while (j < 3) {
					g.drawChar((char) highscore[j], 22 + 24 * j, 40, Graphics.LEFT | Graphics.TOP);
					j++;
				}

				show_high = false;
			}
			break;
		case GAME_OVER:
			updateGameOver();

			if (state == GAME_OVER) {
				// The picture is revealed top-down, gameover_step rows at a time, e.g. 40 rows on
				// the 20th frame.
				if (gameover_step < GAME_SCREEN_HEIGHT) {
					gameScreen.setPixels(gameOver_pix, 0, 0, GAME_SCREEN_WIDTH, gameover_step);
				} else
					gameScreen.setPixels(gameOver_pix, 0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);

				gameScreen.setPixels(arrow_pix, 89, GAME_SCREEN_HEIGHT - 5, 8, 5);
				gameScreen.blitToScreen(2, 0);
			}
			break;

		case HIGH_SCORE:

			// Fire returns to the game when the table was opened from the game's menu; arriving
			// from name entry sets last_state to NEW_HIGH_SCORE, which leads to the menu.
			if (currentKey == Canvas.FIRE && currentKeyState == PRESSED) {
				if (last_state == GAME) {
					switchToGame();
				} else {
					switchToMenu();
				}
			}

			if (show_high) {
				gameScreen.setPixels(arrow_pix, 89, GAME_SCREEN_HEIGHT - 5, 8, 5);
				gameScreen.blitToScreen(2, 0);
				// Display String
				g.drawString(Global.MISC_STR[3], 50, 0, Graphics.HCENTER | Graphics.TOP);
				g.drawString(Global.MISC_STR[9], 50, 10, Graphics.HCENTER | Graphics.TOP);

				int k;
				// Each entry is five bytes; its three letters are drawn 8 pixels apart and rows
				// are 13 pixels apart from y 22.
				for (k = 0; k < 3; k++) {
					for (i = 0; i < 3; i++) {
						g.drawChar((char) highscores[i + k * 5], 20 + i * 8, 22 + k * 13, Graphics.LEFT | Graphics.TOP);
					}

					// The score is rebuilt from its high and low bytes, e.g. 0x01 and 0x2C give
					// 300.
					g.drawString(String.valueOf((short) ((highscores[3 + k * 5] << 8) | (highscores[4 + k * 5] & 0xFF))), 55, 22 + k * 13, Graphics.LEFT | Graphics.TOP);
				}
				show_high = false;
			}

			break;

		case END_OF_GAME:
			updateGameOver();

			if (state == END_OF_GAME) {
				if (gameover_step < GAME_SCREEN_HEIGHT) {
					gameScreen.setPixels(end_pix, 0, 0, GAME_SCREEN_WIDTH, gameover_step);
				} else
					gameScreen.setPixels(end_pix, 0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);

				gameScreen.setPixels(arrow_pix, 89, GAME_SCREEN_HEIGHT - 5, 8, 5);
				gameScreen.blitToScreen(2, 0);
			}
			break;

		case HELP:

			updateHelp();
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, 101, 64);
			g.setColor(0);
			menuPaint(g);
			gameScreen.blitToScreen(2, 0);

			int dis_y = 4;
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			// Only page 0 shows the title, which pushes the page heading down by 10 pixels.
			if (help_height == 0) {
				dis_y = 2;
				g.drawString(Global.MISC_STR[6], 48, dis_y, Graphics.HCENTER | Graphics.TOP);
				dis_y += 10;
			}
			// The heading is bold; the remaining Global.HELP_LINES - 1 lines follow 12 pixels
			// apart in plain type.
			g.drawString(Global.HELPSTR[help_height][0], 2, dis_y, Graphics.LEFT | Graphics.TOP);
			dis_y += 12;
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			for (i = 1; i < Global.HELP_LINES; i++) {
				g.drawString(Global.HELPSTR[help_height][i], 2, dis_y, Graphics.LEFT | Graphics.TOP);
				dis_y += 12; // draw the next string
			}
			break;

		case LOADSCREEN:
			switch (screenToLoad) {
			case 0:
				screenToLoad = -1;
				// The picture is read on its own frame, then state is set directly so last_state
				// keeps the value stored by switchToGameOver or switchToEndOfGame.
				gameOver_pix = ReadByteArray("gameover.bin", 768, 0);
				state = GAME_OVER;
				break;
			case 1:
				screenToLoad = -1;
				end_pix = ReadByteArray("end.bin", 768, 0);
				state = END_OF_GAME;
				break;
			default:
				break;
			}
			break;
		case ABOUT:

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			// scroll the text one pixel every third frame
			if (help_height % 3 == 0) {
				menuPaint(g);
				gameScreen.blitToScreen(2, 0);

				int offY = -(help_height / 3) % 12;
				for (i = help_height / 36; i < help_height / 36 + (help_height % 36 == 0 ? 5 : 6); i++) {
					g.drawString(Global.ABOUTSTR[i], 48, offY, Graphics.HCENTER | Graphics.TOP);
					offY += 12; // draw the next string
				}
			}
			if (!menuOn) {
				if (help_height >= 924) {
					help_height = 0;
					break;
				}
				help_height++;
			}
			break;
		case PRE_NEW:
			// The loading text is drawn, then initGame runs in the same frame before the switch.
			gameScreen.clear((byte) 0x00);
			gameScreen.setPixels(background_pix1, 0, 0, 8, 58);
			gameScreen.setPixels(background_pix2, 88, 0, 8, 58);
			gameScreen.blitToScreen(2, 0);
			this.graphic.drawString(Global.MISC_STR[0], 50, 40, Graphics.HCENTER | Graphics.TOP);
			game.initGame();
			System.gc();
			switchToGame();
			// switchToGame stored PRE_NEW as last_state; overwriting it with GAME makes the return
			// commands and the high-score screen go back to the game.
			last_state = GAME;
			break;
		case PRE_CONTINUE:
			gameScreen.clear((byte) 0x00);
			gameScreen.setPixels(background_pix1, 0, 0, 8, 58);
			gameScreen.setPixels(background_pix2, 88, 0, 8, 58);
			gameScreen.blitToScreen(2, 0);
			this.graphic.drawString(Global.MISC_STR[0], 50, 40, Graphics.HCENTER | Graphics.TOP);

			// continue from the saved level
			game.score = 0;
			// Only the level is restored from the saved record; score starts at 0 and lives are
			// set to 2 whether or not a record exists.
			game.level = 0;
			byte[] record = getSavedGame();
			if (record != null) {
				game.level = (byte) (record[2] & 0x1F);
				game.score = 0;
				initLife(2);
			} else
				initLife(2);
			game.initLevel(game.level);

			System.gc();
			switchToGame();
			last_state = GAME;
			break;
		default:
			break;
		}

		// Drawn last so the open pop-up covers whatever the state drew.
		if (menuOn)
			menuPaint(g);

		// Reached only when the frame ran to the end, re-opening paint for the next frame.
		Secure = true;
	}

	private void updateNewScore() {
		if (currentKeyState == PRESSED) {
			switch (currentKey) {
			// UP moves to the next letter; on the third letter it stores the score in bytes 3 and
			// 4, inserts the record at the rank found in updateGameOver, and opens the table.
			case Canvas.UP:
				if (index_name < 2)
					index_name++;
				else {
					highscore[3] = (byte) ((game.score >> 8) & 0xFF);
					highscore[4] = (byte) ((game.score) & 0xFF);
					// ///UPDATE OF HIGHSCORES////////////////
					insertHighScore(highscore, index_highScore);
					// ////////////////////////////////////////
					index_name = 0;
					switchToHighScore();
				}
				// index_char is re-derived from the letter now selected so LEFT and RIGHT continue
				// from it; each handled key also resets currentKeyState so one press makes one
				// step while paint runs every frame.
				index_char = (byte) (highscore[index_name] - 65);
				currentKeyState = RELEASED;
				show_high = true;
				break;
			case Canvas.DOWN:
				if (index_name > 0)
					index_name--;
				index_char = (byte) (highscore[index_name] - 65);
				currentKeyState = RELEASED;
				show_high = true;
				break;
			case Canvas.RIGHT:
				// RIGHT wraps after Z: offset 25 becomes 26 % 26 = 0, 'A'.
				index_char++;
				index_char = (byte) (index_char % 26);
				highscore[index_name] = (byte) (index_char + 65);
				currentKeyState = RELEASED;
				show_high = true;
				break;
			case Canvas.LEFT:
				// LEFT adds 26 before the modulo so A wraps to Z: 0 - 1 + 26 = 25.
				index_char--;
				index_char += 26;
				index_char = (byte) (index_char % 26);
				highscore[index_name] = (byte) (index_char + 65);
				currentKeyState = RELEASED;
				show_high = true;
				break;
			default:
				break;
			}
		}
	}

	private void updateHelp() {
		if (currentKeyState == PRESSED) {
			switch (currentKey) {
			case Canvas.UP:
				// UP and DOWN step through the four help pages 0..3 with wrap-around.
				help_height--;
				if (help_height < 0)
					help_height = 3;
				currentKeyState = RELEASED;
				break;
			case Canvas.DOWN:
				help_height++;
				if (help_height > 3)
					help_height = 0;
				currentKeyState = RELEASED;
				break;
			default:
				break;
			}
		}
	}

	private void updateGameOver() {
		// The screen ends after about 100 frames (gameover_step passes 200 in steps of 2) or on
		// fire.
		if (gameover_step > 200 || (currentKeyState == PRESSED && currentKey == Canvas.FIRE)) {
			gameover_step = 0;

			index_highScore = getHighScoreIndex(game.score);
			// Rank 3 means the score stays out of the table, so eraseHighScore is called and the
			// menu opens; any other rank goes to name entry.
			if (index_highScore == 3) {
				eraseHighScore();
				switchToMenu();
			} else {
				switchToNewHighScore();
			}

			// Both pictures are dropped; the next switch finds them null and reloads them through
			// LOADSCREEN.
			gameOver_pix = null;
			end_pix = null;
		} else
			gameover_step += 2;
	}

	/**
	 * Rebuilds the wall bitmap from the map and counts the bricks that can be
	 * destroyed.
	 */
	public void loadWall() {
		// Bricks are 10x3 pixels in an 8-column, 12-row grid packed at one bit per pixel, so a
		// column can start part-way through a byte. src holds the two wall bytes a brick row
		// covers.
		byte[] src = { 0, 0 };
		game.leftBrick = 0;
		for (int k = 0; k < 360; k++)
			wall_pix[k] = 0;
		// shift is the bit offset of column j inside its first byte, e.g. column 3 starts at pixel
		// 30, byte 3, bit 6.
		for (int j = 0; j < 8; j++) {
			int shift = (j * 10) % 8;
			// Reduces to shift - 6, the bits left over once the brick's 10 bits have filled the
			// rest of its first byte and one more byte.
			int overflow = 10 - (8 - shift) - 8;
			for (int i = 0; i < 12; i++) {
				// A map value of 0 becomes -1 and draws nothing; values 1..5 select brick images
				// 0..4, and image 4 is drawn but not counted in leftBrick.
				int brick = game.map.getBrick(j, i) - 1;
				if (brick <= 4 && brick >= 0) {
					if (brick != 4)
						game.leftBrick++;
					// Each brick image is 6 bytes: 3 rows of 2 bytes.
					int pixelIndex = brick * 6;
					// Each brick row is 30 bytes (3 pixel rows of 10 bytes), e.g. row 2, column 3
					// starts at byte 60 + 3 = 63.
					int wallIndex = i * 3 * 10 + j * 10 / 8;
					for (int k = 0; k < 3; k++) {
						// two bytes of brick pixels, shifted to the brick's bit offset
						int rowBits = (brick_pix[pixelIndex] & 0xFF) << 8;
						// The brick's two bytes form one 16-bit row; shifting right by shift puts
						// its first pixel at the column's bit offset.
						pixelIndex++;
						rowBits |= brick_pix[pixelIndex] & 0xFF;
						src[0] = (byte) (rowBits >> (shift + 8));
						src[1] = (byte) ((rowBits >> shift) & 0xFF);
						// OR keeps the pixels of a neighbouring brick that shares these bytes.
						wall_pix[wallIndex] |= src[0];
						wall_pix[wallIndex + 1] |= src[1];
						if (overflow > 0)
							wall_pix[wallIndex + 2] |= 0x80;
						pixelIndex++;
						wallIndex += 10;
					}
				}
			}
		}
	}

	/**
	 * Clears a brick from the wall bitmap.
	 * 
	 * @param p
	 *            index of column
	 * @param b
	 *            index of line
	 */
	public final void eraseBrick(int p, int b) {
		byte[] mask = { 0, 0 };
		int firstBits = 8 - p * 10 % 8;
		// firstBits is how many brick pixels fall in the first byte; the mask keeps the bits to
		// their left. For column 3: offset 6, firstBits 2, mask 0xFC.
		mask[0] = (byte) (255 << firstBits);
		// The rest of the 10 bits lie in the next byte: for column 3 all 8 (mask 0), for column 1
		// only 4, giving 127 >> 3 = 0x0F, which keeps the low 4 bits.
		int restBits = 10 - firstBits;
		if (restBits >= 8)
			mask[1] = 0;
		else
			mask[1] = (byte) (127 >> (restBits - 1));
		restBits -= 8;
		// Same byte index formula as loadWall, so the masks line up with the bits it wrote.
		int wallIndex = b * 3 * 10 + p * 10 / 8;
		for (int k = 0; k < 3; k++) {
			wall_pix[wallIndex] &= mask[0];
			wall_pix[wallIndex + 1] &= mask[1];
			if (restBits > 0)
				wall_pix[wallIndex + 2] &= 0x7f;
			wallIndex += 10;
		}
	}

	// *********************POSITION***********************************//

	public final void manageSprite() {
		Sprite spr;
		Ball ball;
		Bonus bon;
		// Copies positions from the game objects to their sprites, then advances each explosion.
		racket_spr.setPosition(game.racket.left(), game.racket.top());

		// / Ball
		// ...................................//
		for (int i = 0; i < game.ballManager.size(); i++) {
			// Relies on ballSprManager holding at least as many sprites as game.ballManager, in
			// the same order.
			ball = (Ball) game.ballManager.elementAt(i);
			spr = (Sprite) ballSprManager.elementAt(i);
			spr.setPosition(ball.left(), ball.top());
		}

		// /
		// Bonus.............................................//
		for (int i = 0; i < game.bonusManager.size(); i++) {
			spr = (Sprite) bonusSprManager.elementAt(i);
			bon = (Bonus) game.bonusManager.elementAt(i);
			spr.setPosition(bon.left(), bon.top());
		}

		// /
		// Explosion.........................................//
		Sprite scr;
		// Runs backwards so removeElementAt does not skip the next entry.
		for (int i = explosionSprManager.size() - 1; i > -1; i--) {
			spr = (Sprite) explosionSprManager.elementAt(i);
			scr = (Sprite) scoreSprManager.elementAt(i);
			int cf = spr.getFrame();
			// Each explosion steps one frame per call up to frame 2, is hidden for one call, then
			// deleted with its score sprite; the score sprite floats up 2 pixels per call until
			// then.
			if (cf == 2 && spr.getVisible()) {
				spr.setVisible(false);
				scr.setPosition(scr.getXPosition(), scr.getYPosition() - 2);
			} else if (cf != 2) {
				spr.setFrame(cf + 1);
				scr.setPosition(scr.getXPosition(), scr.getYPosition() - 2);
			} else {
				gfxManager.deleteObject(spr);
				gfxManager.deleteObject(scr);
				explosionSprManager.removeElementAt(i);
				scoreSprManager.removeElementAt(i);
			}
		}

		// /
		// Missile............................................//
		if (game.missile.active || game.missile.ammo > 0)
			missile_spr.setPosition(game.missile.X, game.missile.Y);
	}

	// Other
	// ***********************************************************//
	public final void setScore() {
		// Shows the last five decimal digits, e.g. 12345 sets frames 1, 2, 3, 4, 5 on sprites
		// 0..4.
		number_spr[4].setFrame(game.score % 10);
		number_spr[3].setFrame(game.score % 100 / 10);
		number_spr[2].setFrame(game.score % 1000 / 100);
		number_spr[1].setFrame(game.score % 10000 / 1000);
		number_spr[0].setFrame(game.score % 100000 / 10000);
	}

	public final void initLife(int l) {
		if (game.life == l)
			return;
		if (game.life > l) {
			// Lives map to sprites from the end: with 1 life only life_spr[1] is in the manager,
			// with 2 both, so l must stay within 0..2.
			for (int i = l; i < game.life; i++)
				gfxManager.deleteObject(life_spr[1 - i]);
		} else {
			for (int i = game.life; i < l; i++)
				gfxManager.addObject(life_spr[1 - i]);
		}
		game.life = l;
	}

	public final void newExplosion(int X, int Y, int s) {
		// Explosion and score sprite are appended together so their indices stay paired, and both
		// are inserted at position 0 of the manager's list.
		explosionSprManager.addElement(new Sprite(explosion_pix, 0, 16, 14, explosion_pix, 0, 3));
		Sprite exp_spr = (Sprite) explosionSprManager.lastElement();
		exp_spr.setPosition(X, Y);
		gfxManager.insertObject(exp_spr, 0);

		// The score sprite starts 6 pixels above the explosion and shows frame s.
		scoreSprManager.addElement(new Sprite(score_pix, 0, 16, 9, score_mask, 0, 2));
		Sprite scr = (Sprite) scoreSprManager.lastElement();
		scr.setPosition(X, Y - 6);
		scr.setFrame(s);
		gfxManager.insertObject(scr, 0);
	}

	public void removeAll() {
		// remove all of the bonuses
		for (int i = 0; i < game.bonusManager.size(); i++) {
			// Bonus sprites are cleared together with game.bonusManager; balls are left in place.
			gfxManager.deleteObject((Sprite) bonusSprManager.elementAt(i));
		}
		bonusSprManager.removeAllElements();
		game.bonusManager.removeAllElements();

		// remove all of the explosions
		for (int i = 0; i < explosionSprManager.size(); i++) {
			gfxManager.deleteObject((Sprite) explosionSprManager.elementAt(i));
		}
		explosionSprManager.removeAllElements();

		// remove all of the score sprites
		for (int i = 0; i < scoreSprManager.size(); i++) {
			gfxManager.deleteObject((Sprite) scoreSprManager.elementAt(i));
		}
		scoreSprManager.removeAllElements();

		// snacks
		for (int i = 0; i < 3; i++)
			animal_sprs[i].setVisible(false);
		// Clears any held key so it does not carry into the next screen.
		currentKeyState = RELEASED;

		// The missile sprite is only removed when game.show_missile says it was added.
		if (game.missile.active) {
			game.missile.active = false;
			game.missile.unload();
			if (game.show_missile) {
				game.show_missile = false;
				gfxManager.deleteObject(missile_spr);
			}
		}
	}

	public void addBall() {
		// The caller must add the matching Ball to game.ballManager at the same index; the sprite
		// is inserted at position 1.
		ballSprManager.addElement(new Sprite(ball_pix, 0, 8, 4, ball_pix, 0, 1));
		// Vector layer 1
		gfxManager.insertObject((Sprite) ballSprManager.lastElement(), 1);
	}

	public void removeBall(int i) {
		// The caller must remove the matching Ball at the same index.
		gfxManager.deleteObject((Sprite) ballSprManager.elementAt(i));
		ballSprManager.removeElementAt(i);
	}

	public void addBonus(int i) {
		// The frame selects the bonus image; its Bonus must be added to game.bonusManager at the
		// same index.
		bonusSprManager.addElement(new Sprite(bonus_pix, 0, 8, 8, bonus_pix, 0, 7));
		((Sprite) bonusSprManager.lastElement()).setFrame(i);
		// Vector layer 1
		gfxManager.insertObject((Sprite) bonusSprManager.lastElement(), 1);
	}

	public void removeBonus(int i) {
		gfxManager.deleteObject((Sprite) bonusSprManager.elementAt(i));
		bonusSprManager.removeElementAt(i);
	}

	// /********************************/
	public void drawGreat() {
		// Draws through the Graphics saved by the last paint, on top of the frame already shown.
		graphic.drawString(Global.MISC_STR[7], 50, 40, Graphics.HCENTER | Graphics.TOP);
	}

	boolean ProtectDays(long d) {
		long date = 0L;

		// Keeps a trial period in data.bin: an expiry time in bytes 0..7 and the last time seen in
		// bytes 8..15. A failed read leaves the buffer zeroed, which is treated as a first run.
		long now = System.currentTimeMillis();
		long lc = 0L;
		byte[] buf = new byte[16];
		File FILE = new File();
		try {
			int file = FILE.open("data.bin");
			FILE.read(file, buf, 0, 16);
			FILE.close(file);
		}
		catch (Exception ex) {
		}
		// both times are stored as eight 7-bit groups
		date = ((((long) buf[0]) << 0) + (((long) buf[1]) << 7) + (((long) buf[2]) << 14) + (((long) buf[3]) << 21) + (((long) buf[4]) << 28)
				+ (((long) buf[5]) << 35) + (((long) buf[6]) << 42) + (((long) buf[7]) << 49));
		// Decoded the same way as the expiry time above.
		lc = ((((long) buf[8]) << 0) + (((long) buf[9]) << 7) + (((long) buf[10]) << 14) + (((long) buf[11]) << 21) + (((long) buf[12]) << 28)
				+ (((long) buf[13]) << 35) + (((long) buf[14]) << 42) + (((long) buf[15]) << 49));
		// On a first run the expiry is set d + 1 days ahead minus one second, e.g. d 3 gives 4
		// days minus 1000 ms, which truncates to daysLeft 3.
		if (date == 0L) {
			date = now + ((d + 1) * 86400000L) - 1000;
			lc = now;
			buf[0] = (byte) ((date >> 0) & 127);
			buf[1] = (byte) ((date >> 7) & 127);
			buf[2] = (byte) ((date >> 14) & 127);
			buf[3] = (byte) ((date >> 21) & 127);
			buf[4] = (byte) ((date >> 28) & 127);
			buf[5] = (byte) ((date >> 35) & 127);
			buf[6] = (byte) ((date >> 42) & 127);
			buf[7] = (byte) ((date >> 49) & 15);
		}
		daysLeft = (int) ((date - now) / 86400000L);
		// An expiry more than d days ahead counts as invalid; an expired one is stored as all
		// 127s.
		if (daysLeft > d)
			daysLeft = 0;
		else if (daysLeft <= 0) {
			daysLeft = 0;
			buf[0] = buf[1] = buf[2] = buf[3] = buf[4] = buf[5] = buf[6] = buf[7] = 127;
		}
		// the clock was set back
		if (lc > now)
			daysLeft = 0;
		else
			lc = now;
		// The last-seen time is always written back, updated to now unless it already lay in the
		// future.
		buf[8] = (byte) ((lc >> 0) & 127);
		buf[9] = (byte) ((lc >> 7) & 127);
		buf[10] = (byte) ((lc >> 14) & 127);
		buf[11] = (byte) ((lc >> 21) & 127);
		buf[12] = (byte) ((lc >> 28) & 127);
		buf[13] = (byte) ((lc >> 35) & 127);
		buf[14] = (byte) ((lc >> 42) & 127);
		buf[15] = (byte) ((lc >> 49) & 15);
		try {
			int file = FILE.open("data.bin");
			FILE.write(file, buf, 0, 16);
			FILE.close(file);
		}
		catch (Exception ex) {
			daysLeft = 0;
			return false;
		}
		// true only while days remain and the write succeeded.
		return daysLeft != 0;
	}

	public void run() {
		boolean pl = true;
		// oldtm ends up holding the duration of the previous frame.
		oldtm = System.currentTimeMillis() - 90;

		while (pl) {
			try {
				long l = System.currentTimeMillis();
				if (!paused) {
					repaint();
					serviceRepaints();
				}
				l = oldtm = System.currentTimeMillis() - l;

				// A frame longer than 90 ms only yields, e.g. a 30 ms paint is followed by a 60 ms
				// sleep.
				if (l > 90) {
					Thread.yield();
					continue;
				}
				Thread.sleep(90 - l);
			}
			catch (Exception e) {
			}
		}
	}

	long StringToLong(String s) {
		long result = 0;
		if (s == null)
			return 0;
		// Non-digits are skipped, e.g. "35-12" gives 3512.
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
				result = 10 * result + (s.charAt(i) - '0');
		return result;
	}

	// menu
	// ************************************************************//
	/**
	 * Selects one of the command sets; an index of 5 or more clears the menu.
	 */
	private void menuSet(int index) {
		if (index >= 5) {
			menuSize = 0; // clear all commands
			return;
		}
		// Also copies the -1 terminator into menu.
		menuSize = (byte) (menuSet[index].length - 1); // without the -1 terminator
		System.arraycopy(menuSet[index], 0, menu, 0, menuSet[index].length);
		// show the current sound and vibration toggles in the title and game menus
		if (index < 2) {
			// The default sets hold the disable commands 10 and 11 in slots 2 and 3; they are
			// swapped for the enable commands 3 and 4 when the feature is off, so game must exist.
			if (!game.bSound)
				menu[2] = 3;
			if (!game.bVibration)
				menu[3] = 4;
		}
	}

	private boolean menuUpdate(int keyCode) {
		// ignored
		if (menuSize <= 0)
			return false;
		// movement states
		if (menuOn) {
			// While the pop-up is open every key is consumed: -12 closes it instead of quitting,
			// -60 and -59 move with wrap-around, -4 runs the selected command.
			switch (keyCode) {
			case -12:
				menuOn = false;
				break;
			case -60: // down
				menuPos++;
				if (menuPos >= menuSize)
					menuPos = 0;
				break;
			case -59: // up
				menuPos--;
				if (menuPos < 0)
					menuPos = (byte) (menuSize - 1);
				break;
			case -4: // action
				menuExec(menu[menuPos]);
				break;
			}
			// update the canvas
			repaint();
			// Returning true stops keyPressed from acting on the key.
			serviceRepaints();
			return true;
		}
		// menu activation
		if (keyCode == -4) {
			// Fire opens the pop-up at the first entry.
			menuOn = true;
			menuPos = 0;
			repaint();
			serviceRepaints();
			return true;
		}
		// no action taken;
		return false;
	}

	private void menuPaint(Graphics g) {
		// ignored
		if (menuSize <= 0)
			return;
		// The pop-up shows the previous, current and next entries with wrap-around; with one
		// command all three are equal and the neighbours are left out.
		if (menuOn) {
			// popup
			g.setColor(0);
			g.drawRect(4, 2, 91, 45);
			g.drawRect(5, 3, 91, 45);
			g.setColor(0x00ffffff);
			g.fillRect(5, 3, 90, 44);
			// header
			g.setColor(0);
			Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
			g.setFont(f);
			g.drawString(Global.MISC_STR[8], 49, 4, Graphics.HCENTER | Graphics.TOP);
			g.drawLine(4, 14, 95, 14);
			// neighbour entries
			int a = menuPos - 1, b = menuPos, c = menuPos + 1;
			// With two commands a and c point to the same entry, which is then drawn above and
			// below.
			if (a < 0)
				a = menuSize - 1;
			if (c >= menuSize)
				c = 0;
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			if (a != b || b != c) {
				g.drawString(Global.COMMAND_LABELS[menu[a]], 5, 16, Graphics.LEFT | Graphics.TOP);
				g.drawString(Global.COMMAND_LABELS[menu[c]], 5, 37, Graphics.LEFT | Graphics.TOP);
			}
			// current command
			g.fillRect(5, 25, 90, 11);
			g.setColor(0x00ffffff);
			f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
			g.setFont(f);
			g.drawString(Global.COMMAND_LABELS[menu[b]], 5, 26, Graphics.LEFT | Graphics.TOP);
			g.setColor(0);
			g.fillRect(5 + f.stringWidth(Global.COMMAND_LABELS[menu[b]]), 25, 1, 11);
			// select button
			f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			g.setFont(f);
			// The select button is at least 44 pixels wide, wider if its label needs it.
			c = f.stringWidth(Global.MISC_STR[1]) + 6;
			if (c < 44)
				c = 44;
			g.fillRect(98 - c, 47 + 4, c, 13);
			g.setColor(0x00ffffff);
			g.drawString(Global.MISC_STR[1], 103 - c, 48 + 4, Graphics.LEFT | Graphics.TOP);
			g.setColor(0);
			g.fillRect(103 - c + f.stringWidth(Global.MISC_STR[1]), 48 + 4, 1, 12);
		} else {
			gameScreen.setPixels(arrow_pix, 89, GAME_SCREEN_HEIGHT - 5, 8, 5);
			// blink the menu sprite on the title screen
			draw_loading %= 20;
			// Modulo 20 shows the title sprite for 10 frames and hides it for 10.
			if (draw_loading < 10)
				if (state == MENU)
					gameScreen.setPixels(menu_pix, 76, 51, 24, 8);
		}
	}

	public void menuExec(int index) {
		// Cleared first; the toggle commands set it again so the pop-up stays open.
		menuOn = false;
		switch (index) {
		case 0:
			break;
		case 1: // new game
			// The actual start happens on the next paint in the PRE_NEW case, after removeAll has
			// cleared the old sprites.
			state = PRE_NEW;
			removeAll(); // reset the engine
			menuSet(20); // clear menu
			break;
		case 2: // continue
			state = PRE_CONTINUE;
			removeAll(); // reset the engine
			menuSet(20); // clear menu
			break;
		case 3:
			// sound enabled
			game.bSound = true;
			// The toggle entry is swapped in place so the label always offers the opposite action.
			menuOn = true;
			menu[2] = 10;
			break;
		case 4:
			// vibration enabled
			game.bVibration = true;
			menuOn = true;
			menu[3] = 11;
			break;
		case 10:
			// sound disabled
			game.bSound = false;
			menuOn = true;
			menu[2] = 3;
			break;
		case 11:
			// vibration disabled
			game.bVibration = false;
			menuOn = true;
			menu[3] = 4;
			break;
		case 5:
			switchToHelp();
			break;
		case 6:
			switchToHighScore();
			break;
		case 7:
			switchToMenu();
			break;
		case 13:
			// Returns to whichever of game or menu opened the help; any other last_state leaves
			// the screen unchanged.
			if (last_state == GAME) {
				switchToGame();
			}

			else if (last_state == MENU) {
				switchToMenu();
			}
			System.gc();
			break;
		case 14: // next help page
			help_height++;
			if (help_height > 3)
				help_height = 0;
			break;
		case 15: // previous help page
			help_height--;
			if (help_height < 0)
				help_height = 3;
			break;
		case 9:
			switchToAbout();
			break;
		case 12:
			if (last_state == GAME) {
				switchToGame();
			} else if (last_state == MENU) {
				switchToMenu();
			}
			System.gc();
			break;
		// Command 8 is the exit entry and the only one in the notice screen's set.
		case 8:
			appz.quit();
			break;
		}
	}
}
