/*
 * Tests Enemy on its own, with no emulator: turning toward the plane, flying by step times speed,
 * and firing only from the screen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnemyTest {
	@Test
	public void decideDirTurnsTowardThePlane() {
		assertEquals(-1, new Enemy(100, 0, 1).decideDir(0));
		assertEquals(1, new Enemy(-100, 0, -1).decideDir(0));
	}

	@Test
	public void moveFliesStepTimesSpeed() {
		Enemy enemy = new Enemy(100, 0, 1);
		enemy.decideDir(0);
		assertEquals(100, enemy.move(4));
		// Speed 0 kept enemyX at 100; with speed 1 and the dir of -1 set by decideDir, move gives
		// 100 - 4 = 96.
		enemy.speed = 1;
		assertEquals(96, enemy.move(4));
	}

	@Test
	public void firesOnlyFromTheScreen() {
		// drawn at enemyX - planeX + 28 on a 120-pixel screen
		assertEquals(1, new Enemy(-28, 0, 1).isFire(0));
		// Screen x is 0 for -28 and 119 for 91, so one pixel further either way falls off.
		assertEquals(1, new Enemy(91, 0, 1).isFire(0));
		assertEquals(0, new Enemy(-29, 0, 1).isFire(0));
		assertEquals(0, new Enemy(92, 0, 1).isFire(0));
	}
}
