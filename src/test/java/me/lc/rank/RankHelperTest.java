/*
 * Checks RankHelper's local top ten. Submitted scores are kept sorted, trimmed to ten and numbered
 * 1 to 10, stored in the Rank preferences and sent to the rank server. Also checks that given
 * top-ten and nearby lists are kept and stored.
 */
package me.lc.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.lc.FunPeaceActivity;
import me.lc.Start;
import rankserver.RankServer;

@RunWith(RobolectricTestRunner.class)
public class RankHelperTest {
	/**
	 * Renders a ranking as name:score pairs, asserting along the way that the places run 1, 2, 3
	 * in order.
	 */
	static String scores(List<RankInfo> rank) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rank.size(); i++) {
			assertEquals(i + 1, rank.get(i).getNo());
			s.append(rank.get(i).getName()).append(':').append(rank.get(i).getScore()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void localTop10InsertsTrimsRenumbersAndSubmits() throws Exception {
		RankServer server = RankTest.startRankServer();
		FunPeaceActivity main = Start.launch();
		RankHelper.submitScore("a", 5);
		RankHelper.submitScore("b", 8);
		RankHelper.submitScore("c", 6);
		RankHelper.submitScore("d", 0);
		// Empty slots read null:0, and d's score of 0 does not take one of them.
		assertEquals("b:8 c:6 a:5 null:0 null:0 null:0 null:0 null:0 null:0 null:0", scores(RankHelper.getLocalRank()));
		// Seven scores of 1 fill the empty slots in submission order. Then f's 7 goes between 8
		// and 6, and e6, the last, drops out.
		for (int i = 0; i < 7; i++) {
			RankHelper.submitScore("e" + i, 1);
		}
		assertEquals("b:8 c:6 a:5 e0:1 e1:1 e2:1 e3:1 e4:1 e5:1 e6:1", scores(RankHelper.getLocalRank()));
		RankHelper.submitScore("f", 7);
		assertEquals("b:8 f:7 c:6 a:5 e0:1 e1:1 e2:1 e3:1 e4:1 e5:1", scores(RankHelper.getLocalRank()));
		SharedPreferences stored = main.getSharedPreferences("Rank", 0);
		assertEquals("e5", stored.getString("local_name_10", null));
		assertEquals(10, stored.getInt("local_no_10", -1));

		// Returns the gap to the next higher local score: 8 − 7 = 1 and 5 − 2 = 3. The result is 0
		// when no score is higher, as for 9.
		assertEquals(0, RankHelper.getNextRankScoreDiff(9));
		assertEquals(1, RankHelper.getNextRankScoreDiff(7));
		assertEquals(3, RankHelper.getNextRankScoreDiff(2));

		// The submission reaches the server in the background, so the server's top list is polled
		// for about 3 s until it shows f's 7 under this install's rankID.
		String top = "f," + main.rankID + ",7";
		for (int i = 0; i < 300 && !top.equals(RankTest.ask("/getTop10Rank.php?type=1")); i++) {
			Start.idleFor(10);
		}
		assertEquals(top, RankTest.ask("/getTop10Rank.php?type=1"));
		server.stop();
	}

	@Test
	public void top10AndNearbyListsAreStored() throws Exception {
		FunPeaceActivity main = Start.launch();
		List<RankInfo> top = new ArrayList<RankInfo>();
		RankInfo first = new RankInfo();
		first.setNo(1);
		first.setName("x");
		first.setScore(30);
		first.setSelf(true);
		top.add(first);
		RankHelper.updateTop10Rank(top);
		RankHelper.updateNearbyRank(top);
		// The same list objects come back, and each row is stored under 1-based keys. There is no
		// row 2, so its default -1 is returned.
		assertSame(top, RankHelper.getTop10Rank());
		assertSame(top, RankHelper.getNearbyRank());
		SharedPreferences stored = main.getSharedPreferences("Rank", 0);
		assertEquals("x", stored.getString("top_name_1", null));
		assertEquals(30, stored.getInt("nearby_score_1", 0));
		assertEquals(true, stored.getBoolean("top_isSelf_1", false));
		assertEquals(-1, stored.getInt("top_no_2", -1));
	}
}
