import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// Starts PacificStorm in MicroEmulator's headless mode, as the phone does, and plays it.
public abstract class GameTest {
	static Gamescreen screen;
	static DisplayAccess display;

	static void start() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "PacificStorm" });
		attach();
	}

	// Take the canvas of the MIDlet that has just started, once it shows the front page
	static void attach() {
		long end = System.currentTimeMillis() + 10000;
		while (!(MIDletBridge.getCurrentMIDlet() instanceof PacificStorm)
				|| !(MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof Gamescreen)) {
			assertTrue("PacificStorm shows no Gamescreen", System.currentTimeMillis() < end);
			sleep(10);
		}
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		screen = (Gamescreen) display.getCurrent();
		waitFor(-2);
	}

	static void waitFor(int state) {
		long end = System.currentTimeMillis() + 10000;
		while (screen.gamestate != state) {
			assertTrue("state " + screen.gamestate + ", not " + state, System.currentTimeMillis() < end);
			sleep(10);
		}
	}

	// The softkey command with this label, as the emulator holds it for the screen shown
	static Command command(String label) {
		Vector commands = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label))
				return c;
		}
		return null;
	}

	// Press the softkey, then wait for any paint the emulator queued, as adding or removing a
	// command does, so it cannot run at the same time as the test's own frames
	static void softkey(String label) {
		display.commandAction(command(label), screen);
		final Semaphore done = new Semaphore(0);
		Display.getDisplay(screen.midlet).callSerially(new Runnable() {
			public void run() {
				done.release();
			}
		});
		done.acquireUninterruptibly();
	}

	static void key(int keyCode) {
		screen.keyPressed(keyCode);
		screen.keyReleased(keyCode);
	}

	// Stop the frame loop, restart the game and fix what getRand returns, so the test paints each frame
	static void newGame(final int random) {
		screen.pause();
		sleep(400);
		softkey("Restart");
		screen.rnd = new Random() {
			public int nextInt() {
				return random;
			}
		};
	}

	// A new game through the country screen to the first frame of play
	static void play(int random) {
		newGame(random);
		key(Canvas.KEY_NUM5);
		softkey("OK");
		framesUntil(4);
	}

	static void frames(int n) {
		Graphics g = Image.createImage(120, 144).getGraphics();
		for (int i = 0; i < n; i++)
			screen.paint(g);
	}

	static void framesUntil(int state) {
		for (int i = 0; screen.gamestate != state; i++) {
			assertTrue("state " + screen.gamestate + ", not " + state, i < 50);
			frames(1);
		}
	}

	static Field field(String name) throws Exception {
		Field f = Gamescreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static int get(String name) throws Exception {
		return field(name).getInt(null);
	}

	static void set(String name, int value) throws Exception {
		field(name).setInt(null, value);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
