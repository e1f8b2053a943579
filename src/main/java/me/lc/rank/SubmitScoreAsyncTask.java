/*
 * Sends one score to the rank server and reports the outcome to the user. The query is built from
 * the id, encoded name, type and score in Param. The request counts as successful only when the
 * first response line reads "true", ignoring case and surrounding spaces. Whatever the outcome,
 * completion requests the user's rank of type 1.
 */
package me.lc.rank;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import me.lc.FunPeaceActivity;

/**
 * 提交积累到的屁数到服务器
 * 
 */
public class SubmitScoreAsyncTask extends AsyncTask<SubmitScoreAsyncTask.Param, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(SubmitScoreAsyncTask.Param... params) {
		String data = null;
		if (params == null || params.length <= 0) {
			return false;
		}
		Param param = params[0];

		try {
			// A null name makes URLEncoder.encode throw, and the catch below turns that into
			// false.
			final String submitScoreUrl_Full = String.format("%s%s?id=%s&name=%s&type=%d&score=%d",
					SAEHelper.SAE_SERVER_URL, SAEHelper.SUBMIT_SCORE_URL, param.id, URLEncoder.encode(param.name),
					param.type, param.score);
			URL feedUrl = new URL(submitScoreUrl_Full);
			BufferedReader in = new BufferedReader(new InputStreamReader(feedUrl.openConnection().getInputStream()));
			data = in.readLine();
			in.close();
			if (data != null && data.toLowerCase().trim().equals("true")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		FunPeaceActivity.Instance.showTip("您累积放屁：" + FunPeaceActivity.Instance.piCount + "次, 分数提交"
				+ (result ? "成功" : "失败"));
		SAEHelper.getMyRank(1);
	}

	public class Param {
		public String id;
		public String name;
		public int type;
		public long score;
	}

}
