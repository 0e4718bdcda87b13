/*
 * Plays whole turns frame by frame with getRand fixed, so enemy fire, hits and level changes come
 * out the same on every run. Each test clears the fleet, places its own Enemy, then paints frames
 * by hand and checks the game's state numbers and static fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest extends GameTest {
	@BeforeClass
	public static void startGame() {
		start();
	}

	@Test
	public void shootingTheLastEnemyLeadsToTheNextLevel() throws Exception {
		// getRand gives 1: enemies fly and fire, but miss the level plane
		play(1);
		screen.enemies.removeAllElements();
		screen.enemies.addElement(new Enemy(60, 0, 1));
		Enemy enemy = (Enemy) screen.enemies.elementAt(0);
		frames(10);
		assertEquals(20, enemy.enemyX);
		key(Canvas.KEY_NUM5);
		frames(1);
		assertEquals(5, screen.gamestate);
		assertEquals(100, get("score"));
		frames(4);
		assertEquals(4, screen.gamestate);
		assertEquals(0, screen.enemies.size());
		frames(1);
		assertEquals(8, screen.gamestate);
		// State 8 waits for the fire key, which starts the countdown for level 2 with twice the
		// fleet.
		key(Canvas.KEY_NUM5);
		assertEquals(3, screen.gamestate);
		assertEquals(2, get("level"));
		assertEquals(30, screen.enemies.size());
	}

	@Test
	public void upAndDownShotsSpendPowerLikeFire() throws Exception {
		play(1);
		set("bulletLife", 24);
		key(Canvas.KEY_NUM2);
		// Both vertical shots take bulletLife from 24 to 11, a cost of 13 each.
		assertEquals(11, get("bulletLife"));
		set("bulletLife", 24);
		key(Canvas.KEY_NUM8);
		assertEquals(11, get("bulletLife"));
	}

	@Test
	public void enemyHitCostsALifeAndTheLastEndsTheGame() throws Exception {
		// getRand gives 17: every enemy on screen fires and hits the level plane
		play(17);
		screen.enemies.removeAllElements();
		screen.enemies.addElement(new Enemy(10, 0, 1));
		frames(1);
		// An enemy at x 10 is on screen, since 10 + 28 = 38, so with getRand 17 it fires on the
		// first frame.
		assertEquals(6, screen.gamestate);
		frames(4);
		assertEquals(2, get("mylife"));
		assertEquals(3, screen.gamestate);
		set("mylife", 1);
		// With one life left, the next hit after play resumes leads to 7, then game over at 9,
		// where the fire key returns to the front page.
		framesUntil(4);
		frames(5);
		assertEquals(7, screen.gamestate);
		frames(1);
		assertEquals(9, screen.gamestate);
		key(Canvas.KEY_NUM5);
		assertEquals(-2, screen.gamestate);
	}

	@Test
	public void enemyStaysOnTheRadarWhenThePlaneCrossesTheWorldLoop() throws Exception {
		play(0);
		screen.enemies.removeAllElements();
		// Against a plane at -690 this enemy is 1410 away, over the 704 half-loop, so decideDir
		// would move it to 720 - 1408 = -688.
		screen.enemies.addElement(new Enemy(720, 0, 1));
		set("dx", -690);
		// hold 6: the plane banks right and flies on past +704
		screen.keyPressed(Canvas.KEY_NUM6);
		// dx must reach 0 within 20 frames while 6 is held, and state 4 afterwards shows play
		// still going on.
		for (int i = 0; get("dx") < 0; i++) {
			assertTrue(i < 20);
			frames(1);
		}
		frames(2);
		screen.keyReleased(Canvas.KEY_NUM6);
		assertEquals(4, screen.gamestate);
	}
}
