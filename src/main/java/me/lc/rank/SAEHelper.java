/*
 * Holds the rank server's address and endpoint paths and starts the three network tasks that use
 * them. Each starter checks connectivity first and then posts its task to FunPeaceActivity's main
 * thread, where the AsyncTask is created and executed. Only submitScore tells the user when the
 * network is unusable, and it also skips scores of zero or less.
 */
package me.lc.rank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import me.lc.FunPeaceActivity;

/**
 * 连接到排名服务器
 * 
 */
public class SAEHelper {

	public static final String SAE_SERVER_URL = "http://rank.example/";

	public static final String SUBMIT_SCORE_URL = "/submitScore.php";

	public static final String GET_MY_RANK_URL = "/getMyRank.php";

	public static final String GET_TOP10_URL = "/getTop10Rank.php";

	public static final String GET_RANK_IN_RANGE_URL = "/getRankInRange.php";

	public static final String PARAM_ID = "id";

	public static final String PARAM_NAME = "name";

	public static final String PARAM_TYPE = "type";

	public static final String PARAM_SCORE = "score";

	public static final String PARAM_START = "start";

	public static final String PARAM_COUNT = "count";

	private static void showNoInternetTip() {
		FunPeaceActivity.Instance.showTip("无法连接到网络，请检查网络设置");
	}

	public static void submitScore(final String id, final String name, final int type, final long score) {
		// A score of zero or less is never sent, so no rank or top-ten request follows either.
		if (score > 0) {
			if (!canAccessInternet()) {
				showNoInternetTip();
			} else {
				FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SubmitScoreAsyncTask task = new SubmitScoreAsyncTask();
						SubmitScoreAsyncTask.Param p = task.new Param();
						p.id = id;
						p.name = name;
						p.type = type;
						p.score = score;
						task.execute(p);
					}
				});

			}
		}
	}

	/**
	 * Called after the rank fetch and by RankHelper.syncTop10Rank. With no usable network it
	 * returns silently.
	 */
	public static void getTop10Rank(final int type) {
		if (!canAccessInternet()) {
			// 无网络不提示
		} else {
			FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GetTop10RankAsyncTask task = new GetTop10RankAsyncTask();
					task.execute(type);
				}
			});

		}
	}

	public static void getMyRank(final int type) {
		if (!canAccessInternet()) {
			// 无网络不提示
		} else {
			FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GetMyRankAsyncTask task = new GetMyRankAsyncTask();
					task.execute(type);
				}
			});

		}
	}

	// 漫游状态下视为无法联网
	public static boolean canAccessInternet() {
		ConnectivityManager manager = (ConnectivityManager) FunPeaceActivity.Instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which falls through to
		// false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.isRoaming()) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
}
