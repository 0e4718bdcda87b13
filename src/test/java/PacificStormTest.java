/*
 * Drives one emulated run of the game through its front page, country choice, countdown, pause and
 * restart, reading Gamescreen's private static fields by reflection. All tests share the MIDlet
 * started once in startGame, so each begins from its own newGame or Restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PacificStormTest extends GameTest {
	@BeforeClass
	public static void startGame() {
		start();
	}

	@Test
	public void startLoadsImagesAndFifteenEnemies() throws Exception {
		// the last image of the shared try block
		assertNotNull(field("eTarget").get(null));
		assertEquals(15, screen.enemies.size());
	}

	@Test
	public void countryIsChosenAndConfirmedThenCountdownLeadsToPlay() throws Exception {
		newGame(0);
		// newGame paused the frame loop, and resume starts it again so the countdown after OK can
		// reach state 4 by itself for waitFor.
		screen.resume();
		key(Canvas.KEY_NUM5);
		assertEquals(2, screen.gamestate);
		assertNotNull(command("OK"));
		key(Canvas.KEY_NUM6);
		assertEquals(1, get("selectedCountry"));
		key(Canvas.KEY_NUM4);
		assertEquals(0, get("selectedCountry"));
		softkey("OK");
		assertEquals(3, screen.gamestate);
		// Countdown frames come every 300 ms and play frames every 100 ms, so sleepTime shows
		// which phase the loop is in.
		assertEquals(300, screen.r1.sleepTime);
		waitFor(4);
		assertEquals(100, screen.r1.sleepTime);
		// commandAction removes OK when it is pressed, so it is gone once play starts.
		assertNull(command("OK"));
	}

	@Test
	public void pauseHoldsTheFramesAndResumeGoesOn() throws Exception {
		softkey("Restart");
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		// startApp on an existing screen calls resume and pauseApp calls pause, as when the phone
		// switches apps.
		access.startApp();
		access.pauseApp();
		// The first wait lets a frame begun before the pause finish, so the count cannot move
		// afterwards.
		sleep(400);
		int count = get("paintCount");
		sleep(700);
		assertEquals(count, get("paintCount"));
		access.startApp();
		sleep(700);
		assertTrue(get("paintCount") > count);
	}

	@Test
	public void restartStartsANewGame() throws Exception {
		play(0);
		set("score", 500);
		set("level", 2);
		set("mylife", 1);
		softkey("Restart");
		assertEquals(-2, screen.gamestate);
		assertEquals(0, get("score"));
		assertEquals(1, get("level"));
		assertEquals(3, get("mylife"));
		assertEquals(15, screen.enemies.size());
	}
}
