/*
 * Checks that the top score outlives a quit and a fresh start of the MIDlet in the emulator's
 * in-memory record store, and that Ranking replaces record 1 rather than adding more.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class RankingTest extends GameTest {
	static int loaded;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		loaded = get("rankScore");
	}

	@Test
	public void topScoreIsSavedOnQuitAndReadOnTheNextStart() throws Exception {
		// getData gives "0" while nothing is stored, so this shows the store began empty.
		assertEquals(0, loaded);
		newGame(0);
		set("score", 300);
		screen.gamestate = 7;
		frames(1);
		assertEquals(9, screen.gamestate);
		assertEquals(300, get("rankScore"));

		softkey("Quit");
		assertEquals(10, screen.gamestate);
		frames(1);
		assertEquals(11, screen.gamestate);
		frames(1);
		assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof PacificStorm));

		set("rankScore", 0);
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		attach();
		assertEquals(300, get("rankScore"));
	}

	@Test
	public void secondSaveReplacesTheFirstRecord() throws Exception {
		Ranking rank = screen.rank;
		rank.addData("100", 1);
		rank.addData("200", 1);
		// addData adds only while the store has fewer records than id, so the second call replaces
		// record 1.
		assertEquals(1, rank.store.getNumRecords());
		assertEquals("200", rank.getData());
	}
}
