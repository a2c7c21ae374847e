/*
 * Runs the game as a MIDlet. startApp shows the canvas and, unless canvas.last_state is 101, runs
 * it on a new thread and loops until that thread ends, then clears the display and quits through
 * destroyApp. pauseApp only sets the canvas's paused flag.
 */
package BlockBreaker;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BlockBreaker_2 extends MIDlet {

    private GameCanvas canvas     = null;
    private Display display = null;

    public BlockBreaker_2() {

        System.gc();

		display = Display.getDisplay(this);

		canvas = new GameCanvas(this);

    }


    protected void startApp() {

        canvas.paused = false;

        display.setCurrent(canvas);

        if (canvas.last_state != 101)
        {
			display.setCurrent(canvas);

	        Thread thread = new Thread(canvas);

	        thread.start();

	        while (thread.isAlive())
	        {

	        }

	        display.setCurrent(null);

	        this.quit();

	    }
    }


    protected void pauseApp() {

        canvas.paused = true;

    }

    protected void destroyApp(boolean cond ) {

		display.setCurrent(null);

		canvas.Dispose();
		canvas = null;

        this.notifyDestroyed();

    }

    public void quit() {
        destroyApp(true);
    }

}
