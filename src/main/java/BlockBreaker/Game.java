/*
 * Runs the rules of a brick-breaking game for the canvas that owns it. updateGame is the
 * per-update step: it moves the animals (once the level has scrolled in), reads racket input,
 * moves balls and checks them against walls, racket, bricks and animals, then moves falling
 * bonuses and the missile before advancing the scroll and the level. Balls and bonuses live in two
 * Vectors whose indices mirror the canvas's sprite lists, so each add or remove here is paired
 * with the matching canvas call at the same index. The active power-up is held in currentPUp, and
 * removePowerUp undoes it before a new one is applied, a life is lost or a level starts.
 */
package BlockBreaker;

import com.siemens.mp.game.Vibrator;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

class Game {
	// constants of Racket
	public static final int RACKET_START_X = 40;
	public static final int RACKET_START_Y = 61;
	/**
	 * Widths pair with the frame constants below: in this class Racket.setSize(0), (1) and (2) are
	 * always called together with the SMALL, NORMAL and LARGE frame.
	 */
	public static final int SMALL_RACKET_WIDTH = 17;
	public static final int NORMAL_RACKET_WIDTH = 21;
	public static final int LARGE_RACKET_WIDTH = 25;
	public static final int RACKET_HEIGHT = 3;
	public static final int SMALL_RACKET_FRAME = 0;
	public static final int NORMAL_RACKET_FRAME = 1;
	public static final int LARGE_RACKET_FRAME = 2;
	public static final int MAGNET_RACKET_FRAME = 3;
	// Animals directions
	public static final byte[] DIRECTIONS = { 1, 3, 2, 6, 4, 12, 8, 9 };
	// constants of Bonus
	public static final int BONUS_DIAMETER = 8;
	// constants of ball
	public static final int BALL_DIAMETER = 4;
	// constants of brick
	public static final int BRICK_WIDTH = 10;
	public static final int BRICK_HEIGHT = 3;
	// constants of speed ball
	public static int FAST = 181072;
	/**
	 * Ball speeds passed to Ball.setSpeed, ordered SLOW (1 << 17 = 131072) < NORMAL < FAST; speed
	 * power-ups switch every ball to FAST or SLOW and removePowerUp puts them back to NORMAL.
	 */
	public static int NORMAL = 156072;
	public static int SLOW = 1 << 17;
	// constants of game
	public static final int NB_NUMBER = 5;
	/**
	 * Lives at game start; removeBall ends the game only when a last ball is lost with life
	 * already 0, so the player gets NB_LIFE + 1 balls.
	 */
	public static final int NB_LIFE = 2;
	/**
	 * Cap on balls in play; newBall does nothing once three exist, so a multiball bonus then has
	 * no effect.
	 */
	public static final int MAX_BALL = 3;

	public Sound sound;
	private int gamme = 0;
	/**
	 * Updates since a ball last destroyed a brick: incremented in updateGame, reset in HitBrick;
	 * gamme climbs to 4 while destructions come within 25 updates of each other and drops to 0
	 * after a longer gap.
	 */
	private int last_hit = 0;

	Vibrator shake;
	// Creates components
	public Racket racket;
	public Map map;
	public PowerUp pUp;
	public Missile missile;

	// Creates vector of Bonus & Ball
	public Vector bonusManager, ballManager;
	/**
	 * True while missile_spr is in the canvas's graphics manager, so the sprite is added and
	 * deleted only once each.
	 */
	public boolean show_missile = false;
	// Scroll level
	public boolean scroll = false;

	public boolean bSound = true, bVibration = true;
	// index of Level & score
	public byte level = 0;
	public short score = 0;
	/**
	 * Bricks still to destroy, decremented by ball and missile hits; at 0 falling bonuses are
	 * cleared, and once explosions end updateGame calls nextLevel.
	 */
	public int leftBrick = 0;
	// nb of life
	public int life = NB_LIFE;
	/**
	 * Active power-up, -1 for none; 0-6 match the bonus types handled in manageBonus.
	 */
	public int currentPUp = -1;
	public int showText = 0;
	/**
	 * Scroll-in countdown: initLevel sets 64 and updateGame subtracts one per update until 0 ends
	 * the scroll.
	 */
	public int mapOffset = 0;

	private GameCanvas canvas;
	// animals manager
	private Animal[] animals = new Animal[3];
	/**
	 * Number of the three animal slots in use this level, read from the first byte of the level's
	 * animal_map record.
	 */
	public int totalAnimals;
	
	/**
	 * Creates every component once; the three Animal slots and both Vectors are reused across
	 * levels rather than rebuilt.
	 */
	public Game(GameCanvas parent) {

		// Create the audio player
		canvas = parent;
		sound = new Sound();

		map = new Map();
		pUp = new PowerUp();

		bonusManager = new Vector();
		ballManager = new Vector();
		animals[0] = new Animal();
		animals[1] = new Animal();
		animals[2] = new Animal();

		missile = new Missile();
		racket = new Racket();

		// Try to parse levels
		map.loadMap(canvas.ReadByteArray("map.bin", Map.MAP_WIDTH * Global.MAP_HEIGHT * Global.NUM_MAP / 2, 0));
		// map.bin is read as MAP_WIDTH * MAP_HEIGHT * NUM_MAP / 2 bytes for all levels at once and
		// pUp.bin as 1050 bytes; initLevel later calls setLevel on both to pick a level.
		pUp.loadPUp(canvas.ReadByteArray("pUp.bin", 1050, 0));
		
	}


	/**
	 * Starts from the first level with zero score; the life sprites are reset through
	 * canvas.initLife with NB_LIFE.
	 */
	public final void initGame() {
		level = 0;
		score = 0;
		initLevel(level);
		canvas.initLife(NB_LIFE);

	}

	// Initialize current level
	public final void initLevel(int levelNo) {
		// Power-up is undone before the balls are rebuilt, so racket size, magnet and missile
		// return to normal for the new level.
		removePowerUp();
		// Reinitialize components
		initBall();
		racket.init();
		map.setLevel(levelNo);
		canvas.loadWall();
		pUp.setLevel(levelNo);
		initAnimals(levelNo);

		// Shows the 1-based level number as two digit frames: levelNo 11 gives level 12, tens
		// frame 1 and units frame 2.
		canvas.levelB_spr[0].setFrame((levelNo + 1) / 10);
		canvas.levelB_spr[1].setFrame((levelNo + 1) % 10);

		canvas.setScore();

		// Scroll level
		scroll = true;
		// While scroll is true animals stay still, held balls can't be launched, bonuses can't be
		// collected and the missile can't hit; play starts after 64 updates.
		mapOffset = 64;

	}


	// Init the first ball
	private final void initBall() {
		// Removes from the end so each index stays valid for both ballManager and the canvas ball
		// list; one fresh ball is then added.
		for (int i = ballManager.size() - 1; i > -1; i--) {
			ballManager.removeElementAt(i);
			canvas.removeBall(i);
		}
		newBall();
	}

	// Init animal
	private final void initAnimals(int levelNo) {
		// Each level has an 8-byte record in animal_map: byte 0 is the animal count, byte 1 the
		// type shared by all of them, and bytes 2-7 the x,y start pairs for up to three animals.
		totalAnimals = canvas.animal_map[levelNo * 8];
		for (int i = 0; i < totalAnimals; i++) {
			animals[i].type = canvas.animal_map[levelNo * 8 + 1];
			animals[i].dir = 1;
			animals[i].x = canvas.animal_map[levelNo * 8 + 2 * (i + 1)];
			animals[i].y = canvas.animal_map[levelNo * 8 + 2 * (i + 1) + 1];
			animals[i].o_x = animals[i].x;
			animals[i].o_y = animals[i].y;
			// Staggers first appearances: times counts down once per update while not scrolling,
			// so animals 0, 1 and 2 show after 1, 101 and 201 updates.
			animals[i].times = 1 + i * 100;
			// Copy animal pixels
			System.arraycopy(canvas.animal_pixs[animals[i].type], 0,
					canvas.animal_pix, 0, 6 * 2);
			// Set position of animal sprite
			canvas.animal_sprs[i].setPosition(animals[i].x, animals[i].y);
			// Init speed & step
			switch (animals[i].type) {
			// Per-type movement: speed is pixels per move, dir the starting index into DIRECTIONS
			// (1 is up-right, 0 is up), and step how far moveAnimal turns per retry, 2 entries
			// meaning 90 degrees and 1 meaning 45.
			case 0:
			case 5:
				animals[i].speed = 1;
				animals[i].dir = 1;
				animals[i].step = 2;
				break;
			case 1:
			case 2:
			case 3:
				animals[i].speed = 1;
				animals[i].dir = 0;
				animals[i].step = 2;
				break;
			case 4:
			case 6:
				animals[i].speed = 2;
				animals[i].dir = 0;
				animals[i].step = 2;
				break;
			case 7:
			case 8:
			case 9:
				animals[i].speed = 2;
				animals[i].dir = 0;
				animals[i].step = 1;
				break;
			}
		}
	}

	/** Create a new ball */
	private final void newBall() {
		// New balls start at the racket's left edge, 5 pixels above its top, and the canvas adds a
		// matching sprite so the indices stay aligned.
		if (ballManager.size() < MAX_BALL) {
			ballManager.addElement(new Ball(racket.left(), racket.top() - 5));
			canvas.addBall();
		}
	}

	/** Remove the current power-up and restore normal */
	private final void removePowerUp() {
		// Undoes currentPUp: 0 and 1 restore the normal racket, 2 unloads the missile, 4 drops the
		// magnet, 5 and 6 return every ball to NORMAL; multiball (3) has nothing to undo.
		switch (currentPUp) {
		case 0: 
		case 1: 
			racket.setSize(1);
			canvas.racket_spr.setFrame(NORMAL_RACKET_FRAME);
			break;
		case 2: 
			missile.unload();
			break;
		case 4: 
			racket.magnetic = false;
			canvas.racket_spr.setFrame(NORMAL_RACKET_FRAME);
			break;
		case 5: 
		case 6: 
			for (int i = 0; i < ballManager.size(); i++)
				((Ball) ballManager.elementAt(i)).setSpeed(NORMAL);
			break;
		}
		currentPUp = -1;
	}

	/**
	 * Drops ball i and its sprite; only losing the last ball costs a life. With life 0 the game
	 * ends and no ball is served; otherwise the life sprite at index life - 1 is deleted, life
	 * drops by one, the power-up is cleared and a new ball is served.
	 */
	private final void removeBall(int i) {
		ballManager.removeElementAt(i);
		canvas.removeBall(i);

		if (ballManager.size() == 0) {
			switch (life) {
			case 0: 
				canvas.switchToGameOver();
				if (bVibration)
					Vibrator.triggerVibrator(2000);
				if (bSound)
					sound.gameover_mel.play();
				return;
			case 1: 
				if (bVibration)
					Vibrator.triggerVibrator(500);
				canvas.gfxManager.deleteObject(canvas.life_spr[1]);
				break;
			case 2: 
				if (bVibration)
					Vibrator.triggerVibrator(500);
				canvas.gfxManager.deleteObject(canvas.life_spr[0]);
				break;
			}
			life--;
			if (bSound)
				sound.lost_mel.play();
			removePowerUp();
			newBall();
		}
	}

	// Manage All Ball
	private final void manageBall() {
		// Walks backwards because removeBall deletes element i, which would shift later indices in
		// a forward loop. A ball whose top passes the racket's bottom is lost; balls held on the
		// racket are skipped here and moved by manageRacket.
		for (int i = ballManager.size() - 1; i > -1; i--) {
			Ball ball = (Ball) ballManager.elementAt(i);

			if (!ball.onRacket) {

				// Move
				ball.move();
				// Check if ball exit racket
				if (ball.top() > racket.bottom())
					removeBall(i);
				else {
					// Check wall
					if (ball.left() < 0) {
						// Each wall bounce reflects the matching velocity component, adds 400 to
						// the vertical one and snaps the ball back inside, so the same wall
						// doesn't trigger again next update.
						ball.xReflect();
						ball.setVelocityF(ball.fDX, ball.fDY + 400);
						ball.setI(0, ball.top());
					}
					if (ball.right() > GameCanvas.GAME_AREA_WIDTH - 1) {
						ball.xReflect();
						ball.setVelocityF(ball.fDX, ball.fDY + 400);
						ball.setI(GameCanvas.GAME_AREA_WIDTH - BALL_DIAMETER,
								ball.top());
					}
					if (ball.top() < 0) {
						ball.yReflect();
						ball.setVelocityF(ball.fDX, ball.fDY + 400);
						ball.setI(ball.left(), 0);
					}

					// Check collisions with racket, bricks & animals
					checkRacket(ball);
					// Brick and animal tests run after the racket test and see the velocity it may
					// have set.
					checkBrick(ball);
					checkAnimal(ball);

				}
			}

		}
	}

	private final void checkRacket(Ball ball) {
		// Steers the ball by where its left edge lands on the racket. Offsets 0-1, 2-3 and 4-5
		// send it left: the outermost zone raises the horizontal part and lowers the vertical by 1
		// << 15, the third zone does the reverse. The right side mirrors this against width - 3, -
		// 5 and - 7, so with width 21 the zones are offsets above 18, 16 and 14. In between, the
		// ball is only reflected vertically, and only when getDirection() is below 4.
		if (ball.isColliding(racket)) {
			// Ajoute un effet en fonction de la position de la balle dans la
			// raquette
			if (ball.left() - racket.left() < 2)
				ball.setVelocityF(-(ball.speed + (1 << 15)), -(ball.speed - (1 << 15)));
			else if (ball.left() - racket.left() < 4)
				ball.setVelocityF(-(ball.speed), -(ball.speed));
			else if (ball.left() - racket.left() < 6)
				ball.setVelocityF(-(ball.speed - (1 << 15)), -(ball.speed + (1 << 15)));
			else if (ball.left() - racket.left() > racket.getWidth() - 3)
				ball.setVelocityF(ball.speed + (1 << 15), -(ball.speed - (1 << 15)));
			else if (ball.left() - racket.left() > racket.getWidth() - 5)
				ball.setVelocityF(ball.speed, -ball.speed);
			else if (ball.left() - racket.left() > racket.getWidth() - 7)
				ball.setVelocityF(ball.speed - (1 << 15), -(ball.speed + (1 << 15)));
			else if (ball.getDirection() < 4)
				ball.yReflect();

			// Evite de coller la balle avec la raquette
			ball.setI(ball.left(), racket.top() - BALL_DIAMETER);
			// Placing the ball right above the racket keeps it from colliding again next update;
			// with a magnetic racket it then sticks until UP is pressed.
			if (racket.magnetic)
				ball.onRacket = true;
			if (bSound)
				sound.racket_mel.play();

		}
	}

	private final void checkBrick(Ball ball) {

		// collide gets one bit per ball corner from map.checkBrick, laid out as in the comment
		// below; br keeps the brick type under each corner and brickX/brickY its cell, so a brick
		// under two corners is hit once.
		byte collide = 0;
		// Bit 8 : top left
		// Bit 4 : top right
		// Bit 2 : bottom left
		// Bit 1 : bottom right
		byte[] br = { 0, 0, 0, 0 };
		// index of brick
		int[] brickX = { 0, 0, 0, 0 }, brickY = { 0, 0, 0, 0 };
		brickX[0] = ball.left() / BRICK_WIDTH;
		brickY[0] = ball.top() / BRICK_HEIGHT;
		collide |= map.checkBrick(brickX[0], brickY[0]) << 3;
		br[0] = map.getBrick(brickX[0], brickY[0]);

		brickX[1] = ball.right() / BRICK_WIDTH;
		brickY[1] = ball.top() / BRICK_HEIGHT;
		collide |= map.checkBrick(brickX[1], brickY[1]) << 2;
		br[1] = map.getBrick(brickX[1], brickY[1]);

		brickX[2] = ball.left() / BRICK_WIDTH;
		brickY[2] = ball.bottom() / BRICK_HEIGHT;
		collide |= map.checkBrick(brickX[2], brickY[2]) << 1;
		br[2] = map.getBrick(brickX[2], brickY[2]);

		brickX[3] = ball.right() / BRICK_WIDTH;
		brickY[3] = ball.bottom() / BRICK_HEIGHT;
		collide |= map.checkBrick(brickX[3], brickY[3]);
		br[3] = map.getBrick(brickX[3], brickY[3]);

		// If ball don't touch brick then exit
		if (collide == 0)
			return;

		// All four corners are inside bricks
		else if (collide == 15) {
			// With all four corners inside bricks there is no side to bounce off; the ball is
			// nudged one pixel diagonally by its direction and the whole test is repeated on the
			// new position.
			switch (ball.getDirection()) {
			case 1: 
				// Replace the ball in the corner
				ball.setI(ball.left() - 1, ball.top() - 1);
				break;
			case 2:
				ball.setI(ball.left() + 1, ball.top() - 1);
				break;
			case 4:
				ball.setI(ball.left() - 1, ball.top() + 1);
				break;
			case 8:
				ball.setI(ball.left() + 1, ball.top() + 1);
				break;
			}
			checkBrick(ball);
			return;
		}

		// Hit bricks
		if (br[0] > 0)
			HitBrick(ball, br[0], brickX[0], brickY[0]);
		// A corner is skipped when its cell was already hit: top right and bottom left are
		// compared with top left, bottom right with both top right and bottom left.
		if (br[1] > 0) {
			if (brickX[0] != brickX[1] || brickY[0] != brickY[1])
				HitBrick(ball, br[1], brickX[1], brickY[1]);
		}
		if (br[2] > 0) {
			if (brickX[0] != brickX[2] || brickY[0] != brickY[2])
				HitBrick(ball, br[2], brickX[2], brickY[2]);

		}
		if (br[3] > 0) {
			if (brickX[1] != brickX[3] || brickY[1] != brickY[3])
				if (brickX[2] != brickX[3] || brickY[2] != brickY[3])
					HitBrick(ball, br[3], brickX[3], brickY[3]);

		}

		// Then we control the direction of the ball
		getBallAction(ball, collide);

	}

	// Hit Brick
	private void HitBrick(Ball ball, byte br, int x, int y) {
		// map.hitBrick reports whether this hit destroyed the brick. Only then can a bonus drop at
		// the ball's position (getRandomPowerup gives -1 for none), the score rise by 20 for type
		// 4 or 10 otherwise, the brick be erased and leftBrick drop. A hit that doesn't destroy
		// only plays the hit tune.
		int bonus = 0;
		// Hit brick
		if (map.hitBrick(x, y)) {
			// Check Bonus
			bonus = pUp.getRandomPowerup(br);
			if (bonus != -1)
				createNewBonus(ball.left(), ball.top(), bonus);

			if (br == 4) {
				score += 20;
				canvas.newExplosion(x * BRICK_WIDTH, y * BRICK_HEIGHT, 1);
			} else {
				score += 10;
				canvas.newExplosion(x * BRICK_WIDTH, y * BRICK_HEIGHT, 0);
			}
			canvas.eraseBrick(x, y);
			leftBrick--;

			if (bSound) {
				// Manage differents tunes
				if (last_hit > 25)
					gamme = 0;
				else {
					if (gamme < 4)
						gamme++;
				}

				sound.destroy_mel.play();

				last_hit = 0;
			}
		} else if (bSound)
			sound.hit_mel.play();
	}

	// Create new bonus
	private final void createNewBonus(int X, int Y, int bonusType) {
		// New bonuses are appended, so lastElement is the one just created; the canvas gets the
		// type so its sprite list grows alongside the Vector.
		bonusManager.addElement(new Bonus(X, Y));
		((Bonus) bonusManager.lastElement()).setType(bonusType);

		canvas.addBonus(bonusType);
	}

	// Find the direction of the ball
	private final void getBallAction(Ball ball, byte collide) {
		// Picks the bounce from the corner mask and getDirection(): reflect x, y or both, then
		// snap the ball onto the grid line of the brick it hit. posX = (right / 10) * 10 - 4 puts
		// it left of a column (right 23 gives 16); posX = (left / 10) * 10 + 10 puts it at the
		// next column (left 27 gives 30); posY = (bottom / 3) * 3 - 4 puts it above a row (bottom
		// 20 gives 14); posY = (top / 3) * 3 + 1 + 2 puts it at the next row (top 7 gives 9).
		int posX = 0, posY = 0;
		byte direction = ball.getDirection();
		switch (collide) {
		// One brick
		// Bit 8 : top left
		// Bit 4 : top right
		// Bit 2 : bottom left
		// Bit 1 : bottom right

		case 1: 
			switch (direction) {
			case 1: 
				// For this diagonal case the ball's offsets inside the cell decide the axis: when
				// the x offset is at least the y offset, x is reflected, otherwise y.
				if ((ball.left() % BRICK_WIDTH) >= (ball.top() % BRICK_HEIGHT)) {
					// Move with Y
					ball.xReflect();
					posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
							- BALL_DIAMETER;
					ball.setI(posX, ball.top());
				} else {
					ball.yReflect();
					posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
							- BALL_DIAMETER;
					ball.setI(ball.left(), posY);
				}
				break;
			case 2: 
				ball.yReflect();
				posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
						- BALL_DIAMETER;
				ball.setI(ball.left(), posY);
				break;
			case 4: 
				ball.xReflect();
				posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
						- BALL_DIAMETER;
				ball.setI(posX, ball.top());
				break;
			}
			break;

		case 2: 
			switch (direction) {
			case 1: 
				ball.yReflect();
				posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
						- BALL_DIAMETER;
				ball.setI(ball.left(), posY);
				break;
			case 2: 
				if ((ball.right() % BRICK_WIDTH) >= (ball.top() % BRICK_HEIGHT)) {
					// Move with Y
					ball.xReflect();
					posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH
							+ BRICK_WIDTH;
					ball.setI(posX, ball.top());
				} else {
					ball.yReflect();
					posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
							- BALL_DIAMETER;
					ball.setI(ball.left(), posY);
				}
				break;
			case 8: 
				ball.xReflect();
				posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH + BRICK_WIDTH;
				ball.setI(posX, ball.top());
				break;
			}
			break;
		case 4: 
			switch (direction) {
			case 1: 
				ball.xReflect();
				posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
						- BALL_DIAMETER;
				ball.setI(posX, ball.top());
				break;
			case 4: 
				if ((ball.left() % BRICK_WIDTH) >= (ball.bottom() % BRICK_HEIGHT)) {
					ball.xReflect();
					posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
							- BALL_DIAMETER;
					ball.setI(posX, ball.top());
				} else {
					ball.yReflect();
					posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
							+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
					ball.setI(ball.left(), posY);
				}
				break;
			case 8: 
				ball.yReflect();
				posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
						+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
				ball.setI(ball.left(), posY);
				break;
			}
			break;
		case 8: 
			switch (direction) {
			case 2: 
				ball.xReflect();
				posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH + BRICK_WIDTH;
				ball.setI(posX, ball.top());
				break;
			case 4: 
				ball.yReflect();
				posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
						+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
				ball.setI(ball.left(), posY);
				break;
			case 8: 
				if ((ball.right() % BRICK_WIDTH) >= (ball.bottom() % BRICK_HEIGHT)) {
					// Move with X
					ball.xReflect();
					posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH
							+ BRICK_WIDTH;
					ball.setI(posX, ball.top());
				} else {
					ball.yReflect();
					posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
							+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
					ball.setI(ball.left(), posY);
				}
				break;
			}
			break;
			// Two bricks
		case 3: 
			// Masks 3 (both bottom corners), 5 (both right), 10 (both left) and 12 (both top)
			// reflect x or y by direction and snap as above.
			switch (direction) {
			case 1: 
			case 2: 
				ball.yReflect();
				posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
						- BALL_DIAMETER;
				ball.setI(ball.left(), posY);
				break;
			case 4: 
				ball.xReflect();
				posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
						- BALL_DIAMETER;
				ball.setI(posX, ball.top());
				break;
			case 8: 
				ball.xReflect();
				posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH + BRICK_WIDTH;
				ball.setI(posX, ball.top());
				break;
			}
			break;
		case 5: 
			switch (direction) {
			case 1: 
			case 4: 
				ball.xReflect();
				posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
						- BALL_DIAMETER;
				ball.setI(posX, ball.top());
				break;
			case 2: 
				ball.yReflect();
				posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
						- BALL_DIAMETER;
				ball.setI(ball.left(), posY);
				break;
			case 8: 
				ball.yReflect();
				posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
						+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
				ball.setI(ball.left(), posY);
				break;
			}
			break;
		case 6: 
		case 7: 
		case 9: 
		case 11: 
		case 13: 
		case 14: 
			// Three corners, or two opposite ones (6 and 9), give no single side, so both
			// components are reflected and the ball is not moved.
			ball.xReflect();
			ball.yReflect();
			break;
		case 10: 
			switch (direction) {
			case 1: 
				ball.yReflect();
				posY = (ball.bottom() / BRICK_HEIGHT) * BRICK_HEIGHT
						- BALL_DIAMETER;
				ball.setI(ball.left(), posY);
				break;
			case 2: 
			case 8: 
				ball.xReflect();
				posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH + BRICK_WIDTH;
				ball.setI(posX, ball.top());
				break;
			case 4: 
				ball.yReflect();
				posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
						+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
				ball.setI(ball.left(), posY);
				break;
			}
			break;
		case 12: 
			switch (direction) {
			case 1: 
				ball.xReflect();
				posX = (ball.right() / BRICK_WIDTH) * BRICK_WIDTH
						- BALL_DIAMETER;
				ball.setI(posX, ball.top());
				break;
			case 2: 
				ball.xReflect();
				posX = (ball.left() / BRICK_WIDTH) * BRICK_WIDTH + BRICK_WIDTH;
				ball.setI(posX, ball.top());
				break;
			case 4: 
			case 8: 
				ball.yReflect();
				posY = (ball.top() / BRICK_HEIGHT) * BRICK_HEIGHT
						+ BRICK_HEIGHT / 2 + BALL_DIAMETER / 2;
				ball.setI(ball.left(), posY);
				break;
			}
			break;
		}

	}

	// Collision of ball with animal
	private final void checkAnimal(Ball ball) {

		for (int i = 0; i < totalAnimals; i++) {
			// times <= 0 marks an animal as active. A hit turns the ball 90 degrees, scores 20 for
			// types above 4 or 10 otherwise, and sends the animal back to its start, hidden for
			// 100 updates.
			if (animals[i].times <= 0 && animals[i].isColliding(ball)) {
				// Update sound
				if (bSound)
					sound.animal_mel.play();
				// Change direction of ball
				ball.turn90();
				// New explosion
				if (animals[i].type > 4) {
					score += 20;
					canvas.newExplosion(animals[i].x, animals[i].y, 1);
				} else {
					score += 10;
					canvas.newExplosion(animals[i].x, animals[i].y, 0);
				}

				// Destroy the animal
				animals[i].times = 100;
				animals[i].x = animals[i].o_x;
				animals[i].y = animals[i].o_y;
				canvas.animal_sprs[i].setVisible(false);
				canvas.animal_sprs[i].setPosition(animals[i].o_x, animals[i].o_y);
			}
		}
	}

	// Animal movement
	private final void manageAnimals() {
		for (int i = 0; i < totalAnimals; i++) {
			// Update status of animal
			if (animals[i].times > 0) {
				// Hidden animals count down and become visible at 0; they start moving on the
				// following update.
				animals[i].times--;
				if (animals[i].times == 0) {
					canvas.animal_sprs[i].setVisible(true);
				}
			} else {
				// Alternates sprite frames 0 and 1 every update as a two-frame animation.
				canvas.animal_sprs[i]
						.setFrame((canvas.animal_sprs[i].getFrame() + 1) % 2);
				// Check Collision with brick & WALL
				// Generate Direction of animal
				moveAnimal(i);
				canvas.animal_sprs[i].setPosition(animals[i].x, animals[i].y);
			}

		}
	}

	// Function to check the direction of the animal
	private final boolean checkAnimalDir(Animal animal, byte Dir) {
		// Tests one DIRECTIONS mask. For each set bit it computes the edge the animal would reach
		// after speed pixels. That edge must stay inside the area, where down stops 10 pixels
		// above the bottom, and be free of bricks at three points along it: left, left + 2 and
		// right for vertical moves, top, top + 2 and bottom for horizontal ones. For diagonals the
		// cell at the new corner and the one 2 pixels above it must also be empty.
		int posX = 0;
		int posY = 0;

		boolean check = true;
		boolean xInside = false;
		boolean yInside = false;
		// UP
		if ((Dir & 1) > 0) {
			// Next Y position
			posY = animal.top() - animal.speed;
			// check to brick
			check &= (posY >= 0)
					&& (map.checkBrick((animal.left() + 2) / BRICK_WIDTH, posY
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(animal.left() / BRICK_WIDTH, posY
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(animal.right() / BRICK_WIDTH, posY
							/ BRICK_HEIGHT) == 0);
			if (posY >= 0)
				yInside = true;
		}
		// RIGHT
		if ((Dir & 2) > 0) {
			// Next X position
			posX = animal.right() + animal.speed;
			// check to brick
			check &= (posX < GameCanvas.GAME_AREA_WIDTH)
					&& (map.checkBrick(posX / BRICK_WIDTH, (animal.top() + 2)
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(posX / BRICK_WIDTH, animal.top()
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(posX / BRICK_WIDTH, animal.bottom()
							/ BRICK_HEIGHT) == 0);
			if (posX < GameCanvas.GAME_AREA_WIDTH)
				xInside = true;

		}
		// DOWN
		if ((Dir & 4) > 0) {
			// Next Y position
			posY = animal.bottom() + animal.speed;
			// check to brick
			check &= (posY < (GameCanvas.GAME_AREA_HEIGHT - 10))
					&& (map.checkBrick((animal.left() + 2) / BRICK_WIDTH, posY
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(animal.left() / BRICK_WIDTH, posY
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(animal.right() / BRICK_WIDTH, posY
							/ BRICK_HEIGHT) == 0);
			if (posY < (GameCanvas.GAME_AREA_HEIGHT - 10))
				yInside = true;
		}
		// LEFT
		if ((Dir & 8) > 0) {
			// Next X position
			posX = animal.left() - animal.speed;
			// check to brick
			check &= (posX >= 0)
					&& (map.checkBrick(posX / BRICK_WIDTH, (animal.top() + 2)
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(posX / BRICK_WIDTH, animal.top()
							/ BRICK_HEIGHT) == 0)
					&& (map.checkBrick(posX / BRICK_WIDTH, animal.bottom()
							/ BRICK_HEIGHT) == 0);
			if (posX >= 0)
				xInside = true;

		}
		// Check the corner of brick
		if (xInside && yInside) {
			check &= (map.checkBrick(posX / BRICK_WIDTH, posY / BRICK_HEIGHT) == 0)
					&& (map.checkBrick(posX / BRICK_WIDTH,
							(posY - 2) / BRICK_HEIGHT) == 0);
		}

		return check;
	}

	// Animal movement
	private final void moveAnimal(int an) {
		// DIRECTIONS holds the bit masks 1 up, 3 up-right, 2 right, 6 down-right, 4 down, 12
		// down-left, 8 left, 9 up-left, clockwise, so adding 2 to dir turns 90 degrees. When the
		// run is used up or the way is blocked, dir first jumps by 0, 2, 4 or 6 from the clock
		// (dir 1 with millis % 4 = 3 gives 7), then is stepped up to eight times until
		// checkAnimalDir accepts it.
		int tries = 8;
		// Pick a new direction when the current one is blocked or exhausted
		if (animals[an].len <= 0
				|| !checkAnimalDir(animals[an], DIRECTIONS[animals[an].dir])) {
			animals[an].dir = (byte) ((animals[an].dir + ((System
					.currentTimeMillis() % 4) * 2)) % 8);
			while (tries > 0
					&& !checkAnimalDir(animals[an],
							DIRECTIONS[animals[an].dir])) {
				animals[an].dir = (byte) ((animals[an].dir + animals[an].step) % 8);
				tries--;
			}
			// Set len of direction
			if (animals[an].len <= 0)
				animals[an].len = (byte) ((System.currentTimeMillis() % 40));
		}
		// UP
		if ((DIRECTIONS[animals[an].dir] & 1) > 0) {
			// Each set bit moves the animal by speed on its axis, even when every retry above was
			// refused; len, set to millis % 40 (0-39) for a new run, drops by one per move, so a 0
			// makes the next call choose again.
			animals[an].y -= animals[an].speed;
		}
		// RIGHT
		if ((DIRECTIONS[animals[an].dir] & 2) > 0) {
			animals[an].x += animals[an].speed;
		}
		// DOWN
		if ((DIRECTIONS[animals[an].dir] & 4) > 0) {
			animals[an].y += animals[an].speed;
		}
		// LEFT
		if ((DIRECTIONS[animals[an].dir] & 8) > 0) {
			animals[an].x -= animals[an].speed;
		}

		// Update len
		animals[an].len--;

	}

	// Move racket
	private final void manageRacket() {
		// Acts only on a held key. LEFT and RIGHT move by racket.dX but let up to half the racket
		// leave the area: with width 21, left stops at -10 and, on the right, at GAME_AREA_WIDTH -
		// 10.
		if (canvas.currentKeyState == GameCanvas.PRESSED) {
			switch (canvas.currentKey) {
			case Canvas.LEFT: // Move left
				if (racket.left() + racket.getWidth() / 2 > racket.dX)
					racket.set(racket.left() - racket.dX, racket.top());
				else
					racket.set(-racket.getWidth() / 2, racket.top());
				break;
			case Canvas.RIGHT: // Move right
				if (racket.right() - racket.getWidth() / 2 < GameCanvas.GAME_AREA_WIDTH
						- racket.dX)
					racket.set(racket.left() + racket.dX, racket.top());
				else
					racket.set(GameCanvas.GAME_AREA_WIDTH - racket.getWidth() / 2,
							racket.top());
				break;
			// UP frees magnet-held balls only after the scroll-in ends, and also fires the missile
			// when it is idle and ammo remains.
			case Canvas.UP: // Launch a ball/Shoot missile
				for (int i = 0; i < ballManager.size(); i++) {
					Ball ball = (Ball) ballManager.elementAt(i);
					if (ball.onRacket && !scroll)
						ball.onRacket = false;
				}

				if (!missile.active && missile.ammo > 0) {
					missile.active = true;
					missile.launch();
				}
			}
		}

		// Update balls attached to racket

		for (int i = 0; i < ballManager.size(); i++) {
			// Held balls follow the racket, centred: width 21 puts the ball 8 pixels right of the
			// racket's left edge, just above its top.
			Ball ball = (Ball) ballManager.elementAt(i);
			if (ball.onRacket) {
				ball.setI(racket.left() + (racket.getWidth() - BALL_DIAMETER)
						/ 2, racket.top() - BALL_DIAMETER);
			}
		}

		// Manage missile
		if (!missile.active) {
			// An idle missile rides centred above the racket; once ammo runs out, show_missile
			// lets its sprite be removed from the graphics manager just once.
			if (missile.ammo > 0)
				missile.set(racket.X + (racket.getWidth() - Missile.WIDTH) / 2,
						racket.Y - Missile.HEIGHT);
			else if (show_missile) {
				show_missile = false;
				canvas.gfxManager.deleteObject(canvas.missile_spr);
			}
		}

	}

	// Manage each bonus/malus
	private final void manageBonus() {
		// Iterates backwards for the same reason as manageBall, since collected or lost bonuses
		// are removed at index i in both the Vector and the canvas.
		for (int i = bonusManager.size() - 1; i > -1; i--) {
			Bonus bonus = (Bonus) bonusManager.elementAt(i);

			// Move
			bonus.move();

			// Check if we collect it( don't collect bonus when we change level )
			if (bonus.isColliding(racket) && !scroll) {
				if (bVibration)
					Vibrator.triggerVibrator(1);
				// The old power-up is undone before the new one is applied, so currentPUp holds
				// one effect at a time; taking the same type again re-applies it without showing
				// the label again.
				int oldPup = currentPUp;
				removePowerUp();
				currentPUp = bonus.getType();
				switch (currentPUp) {
				case 0: // LARGE RACKET
					racket.setSize(2);
					canvas.racket_spr.setFrame(LARGE_RACKET_FRAME);
					if (bSound)
						sound.bonus_mel.play();
					break;
				case 1: // SMALL RACKET
					racket.setSize(0);
					canvas.racket_spr.setFrame(SMALL_RACKET_FRAME);
					if (bSound)
						sound.malus_mel.play();
					break;
				case 2: // MISSILE
					missile.reload();
					if (!show_missile) {
						missile.set(racket.X + (racket.getWidth() - Missile.WIDTH) / 2,
								racket.Y - Missile.HEIGHT);
						canvas.gfxManager.addObject(canvas.missile_spr);
						show_missile = true;
					}
					if (bSound)
						sound.bonus_mel.play();
					break;
				case 3: // MULTIBALL
					newBall();
					if (bSound)
						sound.bonus_mel.play();
					break;
				case 4: // MAGNETIC RACKET
					racket.magnetic = true;
					canvas.racket_spr.setFrame(MAGNET_RACKET_FRAME);
					if (bSound)
						sound.bonus_mel.play();
					break;
				case 5: // SPEED UP
					for (int j = 0; j < ballManager.size(); j++)
						((Ball) ballManager.elementAt(j)).setSpeed(FAST);
					if (bSound)
						sound.malus_mel.play();
					break;
				case 6: // SPEED DOWN
					for (int j = 0; j < ballManager.size(); j++)
						((Ball) ballManager.elementAt(j)).setSpeed(SLOW);
					if (bSound)
						sound.bonus_mel.play();
					break;
				}
				if (oldPup != currentPUp) {
					showText = 20;
					canvas.puptext_spr.setFrame(currentPUp);
					canvas.puptext_spr.setVisible(true);
				}

				bonusManager.removeElementAt(i);
				canvas.removeBonus(i);

			}
			// Else if it goes out of the screen
			else if (bonus.top() > racket.bottom() || leftBrick == 0) {
				// Bonuses are also dropped when they fall past the racket or when the last brick
				// is gone.
				bonusManager.removeElementAt(i);
				canvas.removeBonus(i);
			}
		}

		// Manage Missile
		if (missile.active) {
			// The missile checks the single cell at its position after each move. It stays active
			// after a hit and keeps clearing bricks until Y goes below 0. Type 4 scores 20 and
			// types below 4 score 10; higher types score nothing and show no explosion, and type 5
			// leaves leftBrick unchanged.
			missile.move();
			int posX = missile.X / BRICK_WIDTH;
			int posY = missile.Y / BRICK_HEIGHT;
			byte br = 0;
			// Hit brick
			if ((br = map.getBrick(posX, posY)) > 0 && !scroll) {
				map.removeBrick(posX, posY);

				if (br == 4) {
					score += 20;
					canvas.newExplosion(posX * BRICK_WIDTH, posY * BRICK_HEIGHT, 1);
				} else if (br < 4) {
					score += 10;
					canvas.newExplosion(posX * BRICK_WIDTH, posY * BRICK_HEIGHT, 0);
				}
				// Update canvas
				canvas.eraseBrick(posX, posY);
				// Bricks of type 5 don't count as remaining bricks
				if (br != 5)
					leftBrick--;
				if (bSound)
					sound.destroy_mel.play();
			}

			// If it go too high y < 0
			if (missile.Y < 0) {
				missile.active = false;
			}
		}

	}

	// Go to next level
	public void nextLevel() {
		// On the last map the end tune plays and the canvas switches to the end screen; otherwise
		// the canvas clears its objects and saves before the next level is built.
		if (level == Global.NUM_MAP - 1) {
			if (bSound)
				sound.end_mel.play();
			canvas.switchToEndOfGame();
			return;
		}
		canvas.drawGreat();
		canvas.removeAll();
		level++;
		if (bSound)
			sound.nextLevel_mel.play();
		canvas.save();
		initLevel(level);
	}

	// Game Loop
	public void updateGame() {
		// Order matters: the racket moves first so held balls and the idle missile follow it, then
		// balls, bonuses and the missile move and sprites are refreshed. The level ends only when
		// leftBrick is 0 and every explosion has finished.
		last_hit++;
		// Manage Animal Movement
		if (!scroll)
			manageAnimals();

		// Update balls, racket, bonusManager & missile
		manageRacket();
		manageBall();
		manageBonus();
		canvas.manageSprite();

		// Scroll the level in, then hide the level number
		if (scroll) {
			// When the countdown reaches 0 the level digits and number sprites are hidden and
			// scroll is cleared, which enables play.
			mapOffset--;
			if (mapOffset == 0) {
				canvas.levelB_spr[0].setVisible(false);
				canvas.levelB_spr[1].setVisible(false);
				for (int i = 0; i < NB_NUMBER; i++)
					canvas.number_spr[i].setVisible(false);
				scroll = false;
			}
		}
		// go to next level
		if (leftBrick == 0 && canvas.explosionSprManager.size() == 0)
			nextLevel();

	}

}
