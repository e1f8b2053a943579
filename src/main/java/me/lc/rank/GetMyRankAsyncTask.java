/*
 * Fetches the current user's rank from the rank server in the background and passes it to the rank
 * screen. The URL carries the user's rankID and the type given to execute. The first response line
 * is parsed as the rank, and -1 marks every failure. Completion always chains into the top-ten
 * load, whether or not the rank arrived.
 */
package me.lc.rank;

import android.os.AsyncTask;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import me.lc.FunPeaceActivity;

/**
 * 获取本人的排名
 * 
 */
public class GetMyRankAsyncTask extends AsyncTask<Integer, Integer, Integer> {

	private Integer type;

	@Override
	protected Integer doInBackground(Integer... params) {
		if (params == null || params.length <= 0) {
			return -1;
		}

		Integer type = params[0];
		this.type = type;
		try {
			final String getMyRankUrl_Full = String.format("%s%s?id=%s&type=%d", SAEHelper.SAE_SERVER_URL,
					SAEHelper.GET_MY_RANK_URL, FunPeaceActivity.Instance.rankID, type);
			URL feedUrl = new URL(getMyRankUrl_Full);
			BufferedReader in = new BufferedReader(new InputStreamReader(feedUrl.openConnection().getInputStream()));
			String result = in.readLine();
			in.close();
			if (result != null) {
				// A non-numeric line makes parseInt throw, and the catch below turns that into -1.
				return Integer.parseInt(result);
			} else {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// 成功获取才进行处理
		if (!result.equals(-1)) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = result;
			RankActivity.loadCompleteHandler.sendMessage(msg);
		}
		// 获取top10排名(无论前面的结果成功与否)
		SAEHelper.getTop10Rank(1);
	}

}
