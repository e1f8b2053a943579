/*
 * Downloads the top-ranked list for one rank type and hands it to the rank screen. Each response
 * line becomes a RankInfo, marked as self when its id matches the user's rankID. onPostExecute
 * stores the list in RankActivity.top10Info, which the adapter reads, and sends message 2 to
 * refresh the view. A failed request returns null, so nothing is sent.
 */
package me.lc.rank;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.lc.FunPeaceActivity;

/**
 * 获取top10列表信息
 * 
 */
public class GetTop10RankAsyncTask extends AsyncTask<Integer, Integer, List<RankInfo>> {
	@Override
	protected List<RankInfo> doInBackground(Integer... params) {
		String data = null;
		if (params == null || params.length <= 0) {
			return null;
		}
		Integer type = params[0];
		try {
			List<RankInfo> resultList = new ArrayList<RankInfo>();
			final String getTop10Url_Full = String.format("%s%s?type=%d", SAEHelper.SAE_SERVER_URL,
					SAEHelper.GET_TOP10_URL, type);
			URL feedUrl = new URL(getTop10Url_Full);
			BufferedReader in = new BufferedReader(new InputStreamReader(feedUrl.openConnection().getInputStream()));
			int no = 1;
			// 每行格式: 名字,id,分数
			while ((data = in.readLine()) != null) {
				String[] split = data.split(",");
				// Lines without exactly three fields, or with a non-numeric score, are skipped,
				// but no still advances, so rank numbers follow line positions: if the second line
				// is malformed, the third entry becomes No 3.
				if (split != null && split.length == 3) {
					RankInfo rankInfo = new RankInfo();
					try {
						String name = split[0];
						String id = split[1];
						int score = Integer.parseInt(split[2]);

						rankInfo.setNo(no);
						rankInfo.setName(name);
						rankInfo.setScore(score);
						rankInfo.setSelf(id.equals(FunPeaceActivity.Instance.rankID));
						resultList.add(rankInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				no++;
			}
			in.close();
			return resultList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<RankInfo> result) {
		try {
			if (result != null) {
				RankActivity.top10Info = result;
				RankActivity.loadCompleteHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
