package BlockBreaker;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet as MicroEmulator starts it (no window, the Siemens profile, the record store in
 * memory), and the GameCanvas it shows, driven with keys and painted frames.
 */
class Phone {

    static final int FIRE = -4, UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, RED = -12;

    private static MIDlet midlet;

    private static Display display;

    private static GameCanvas canvas;

    private static Graphics screen;

    /** Starts the MIDlet once and returns the canvas it shows, still before the licence check. */
    static synchronized GameCanvas started() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] { "--device", "org/microemu/device/siemens/device.xml",
                    "--appclassloader", "system", "BlockBreaker.BlockBreaker_2" });
            midlet = MIDletBridge.getCurrentMIDlet();
            display = Display.getDisplay(midlet);
            for (int i = 0; i < 100 && canvas == null; i++) {
                Thread.sleep(50);
                canvas = (GameCanvas) display.getCurrent();
            }
            settle(); // the canvas is shown, and its first paint queued,
            settle(); // and painted: no frame of a test meets it
            screen = Image.createImage(101, 80).getGraphics();
        }
        return canvas;
    }

    static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** Begins behind the licence check on the canvas the program made, as the constructor's other branch does. */
    static GameCanvas behindLicenceCheck() throws Exception {
        GameCanvas c = started();
        c.last_state = GameCanvas.LOAD_INPROTECTDAYS;
        c.state = GameCanvas.LOAD;
        c.draw_loading = 0;
        byte[] splash = c.ReadByteArray("splash.bin", 768, 0);
        set(c, "splash_pix", splash);
        c.gameScreen.setPixels(splash, 0, 0, 96, 64);
        c.gameScreen.setPixels(c.ReadByteArray("loadingsprite.bin", 70, 0), 8, 0, 80, 7);
        return c;
    }

    /** Paints the eight loading frames up to the title menu. */
    static GameCanvas atTitle() throws Exception {
        GameCanvas c = behindLicenceCheck();
        frames(c, 8);
        return c;
    }

    /** Starts a new game from the title and paints until the level has scrolled in. */
    static GameCanvas inNewGame() throws Exception {
        GameCanvas c = atTitle();
        choose(c, "New Game");
        frames(c, 65);
        return c;
    }

    interface Step {
        void run() throws Exception;
    }

    /** What the step prints: the melodies and vibrations of the stand-ins among it. */
    static String printed(Step step) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    static void frames(GameCanvas c, int n) {
        for (int i = 0; i < n; i++)
            c.paint(screen);
    }

    /** Presses each key as the phone does, on the event thread, with a frame before its release. */
    static void press(GameCanvas c, int... keys) throws Exception {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            settle();
            if (ended())
                return;
            c.paint(screen);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
            settle();
        }
    }

    /** Waits until the event thread has handled what came before, or the MIDlet has ended. */
    private static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(done::countDown);
        while (!done.await(20, TimeUnit.MILLISECONDS) && !ended()) {
        }
    }

    static Game game(GameCanvas c) throws Exception {
        return (Game) get(c, "game");
    }

    /** The labels of the Options menu's entries. */
    static String[] menu(GameCanvas c) throws Exception {
        String[] labels = new String[(Byte) get(c, "menuSize")];
        for (int i = 0; i < labels.length; i++)
            labels[i] = Global.COMMAND_LABELS[((byte[]) get(c, "menu"))[i]];
        return labels;
    }

    /** Opens the Options menu, moves down to the entry with this label and runs it. */
    static void choose(GameCanvas c, String label) throws Exception {
        press(c, FIRE);
        for (int i = 0; !label.equals(menu(c)[(Byte) get(c, "menuPos")]); i++) {
            assertTrue(label + " is not in the menu", i < menu(c).length);
            press(c, DOWN);
        }
        press(c, FIRE);
    }

    /**
     * Plays up to the given frames, serving whenever a ball rests on the racket, and moving the
     * racket under the first ball, or away from it, until the goal is reached. The racket meets
     * the ball left, in the middle or right by turns, so that the ball leaves no brick out.
     */
    static void play(GameCanvas c, boolean catchBall, BooleanSupplier goal, int maxFrames) throws Exception {
        Game g = game(c);
        for (int i = 0; i < maxFrames && c.state == GameCanvas.GAME && !goal.getAsBoolean(); i++) {
            Ball ball = (Ball) g.ballManager.elementAt(0);
            int aim = catchBall ? (i / 40 % 3 - 1) * 6 : 0;
            int offset = ball.left() + 2 - (g.racket.left() + g.racket.getWidth() / 2 + aim);
            int toward = offset > 3 ? Canvas.KEY_NUM6 : offset < -3 ? Canvas.KEY_NUM4 : 0;
            int away = offset > 0 ? Canvas.KEY_NUM4 : Canvas.KEY_NUM6;
            int key = ball.onRacket && !g.scroll ? Canvas.KEY_NUM2 : catchBall ? toward : away;
            if (key != 0)
                press(c, key);
            else
                frames(c, 1);
        }
    }

    static Object get(GameCanvas c, String name) throws Exception {
        return field(name).get(c);
    }

    static void set(GameCanvas c, String name, Object value) throws Exception {
        field(name).set(c, value);
    }

    private static Field field(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
