/*
 * Runs the rank screen against a local rank server. Plays are counted, and opening the rank screen
 * submits the count and shows this install's place and a top-ten list. Without a network or a
 * server, the loading panel stays up.
 */
package me.lc.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import me.lc.FunPeaceActivity;
import me.lc.MainScreenTest;
import me.lc.R;
import me.lc.Start;
import rankserver.RankServer;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
	RankServer server;

	/** Starts the rank server on a free port and points the app's HTTP at it. */
	static RankServer startRankServer() throws Exception {
		// Port 0 lets the server take a free port. The JVM proxy properties send plain-HTTP URL
		// requests, including those to SAE_SERVER_URL, through it.
		RankServer server = new RankServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	@Before
	public void startServer() throws Exception {
		server = startRankServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Sends one query to the rank server address and returns the response body as trimmed UTF-8.
	 */
	static String ask(String query) throws Exception {
		try (InputStream in = new URL(SAEHelper.SAE_SERVER_URL + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8").trim();
		}
	}

	/**
	 * Clicks the rank button and starts the activity it asked for. It then waits up to 3 s while
	 * the loading panel is visible and returns the activity either way.
	 */
	static RankActivity openRank(FunPeaceActivity main) throws Exception {
		main.findViewById(R.id.btnRank).performClick();
		RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		for (int i = 0; i < 300 && rank.findViewById(R.id.layoutRankLoading).getVisibility() == View.VISIBLE; i++) {
			Start.idleFor(10);
		}
		return rank;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rankScreenSubmitsPlaysAndShowsTop10() throws Exception {
		// Two other players score 10 and 1, so three plays rank second in the order 10, 3, 1.
		assertEquals("true", ask("/submitScore.php?id=u1&name=piUser&type=1&score=10"));
		assertEquals("true", ask("/submitScore.php?id=u2&name=piUser&type=1&score=1"));
		// At full music volume each of the three clicks counts as a play.
		MainScreenTest.audio().setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
		FunPeaceActivity main = Start.launch();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button5 }) {
			MainScreenTest.click(main, 0, id);
		}

		RankActivity rank = openRank(main);
		assertEquals("3 个屁", ((TextView) rank.findViewById(R.id.txtMyScore)).getText().toString());
		assertTrue(ShadowToast.showedToast("您累积放屁：3次, 分数提交成功"));
		assertEquals("第2名", ((TextView) rank.findViewById(R.id.txtMyRank)).getText().toString());
		ListView list = rank.findViewById(R.id.listViewTop10);
		assertEquals(3, list.getAdapter().getCount());
		String[] scores = { "10 个屁", "3 个屁", "1 个屁" };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals("第" + (i + 1) + "名", text(row, R.id.txtTopRank));
			assertEquals(scores[i], text(row, R.id.txtTopScore));
			// Only this install's row, the second, has red rank text.
			assertEquals(i == 1, ((TextView) row.findViewById(R.id.txtTopRank)).getCurrentTextColor() == Color.RED);
		}
		rank.findViewById(R.id.btnReturn).performClick();
		assertTrue(rank.isFinishing());
	}

	@Test
	public void noNetworkOrNoServerLeavesRankUnloaded() throws Exception {
		MainScreenTest.audio().setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
		FunPeaceActivity main = Start.launch();
		MainScreenTest.click(main, 0, R.id.button1);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the rank screen shows the no-network toast and keeps loading
		// visible. Nothing is submitted, so the server gives -1 for this id.
		shadowOf(cm).setActiveNetworkInfo(null);
		RankActivity rank = openRank(main);
		assertEquals("无法连接到网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, rank.findViewById(R.id.layoutRankLoading).getVisibility());
		assertEquals("-1", ask("/getMyRank.php?id=" + main.rankID + "&type=1"));

		shadowOf(cm).setActiveNetworkInfo(network);
		// With the network back but the server stopped, the toast reports the single play and a
		// failed submit.
		server.stop();
		rank = openRank(main);
		assertEquals("您累积放屁：1次, 分数提交失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, rank.findViewById(R.id.layoutRankLoading).getVisibility());
	}
}
