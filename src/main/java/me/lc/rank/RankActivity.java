/*
 * Shows the user's score, rank and the top-ten list, and starts the network chain that fills them.
 * setUI submits the accumulated score. The submit task then requests the user's rank, and that
 * task requests the top ten. Each result reaches loadCompleteHandler as message 1 or 2. Fields are
 * static so the tasks and the handler can reach the current screen through instance.
 */
package me.lc.rank;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.lc.FunPeaceActivity;
import me.lc.R;

public class RankActivity extends Activity {
	static RelativeLayout maskLayout;
	static TextView txtMyRank, txtMyScore;
	/**
	 * GetTop10RankAsyncTask replaces this whole list; the adapter reads the field on every call,
	 * so it picks up the new list.
	 */
	public static List<RankInfo> top10Info;
	static ListView lstTop10;
	static Button btnReturn;
	static RankListAdapter adapter;
	static RankActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.top_rank_view);
		instance = this;
		setUI();
	}

	/**
	 * Rows come from the static top10Info list, and the user's own row is shown in red.
	 */
	class RankListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return top10Info.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RankInfo rankInfo = top10Info.get(position);
			View view = getLayoutInflater().inflate(R.layout.top10_item_view, null);
			TextView txtRank = (TextView) view.findViewById(R.id.txtTopRank);
			TextView txtScore = (TextView) view.findViewById(R.id.txtTopScore);
			txtRank.setText("第" + rankInfo.getNo() + "名");
			txtScore.setText(rankInfo.getScore() + " 个屁");
			if (rankInfo.isSelf()) {
				txtRank.setTextColor(Color.RED);
				txtScore.setTextColor(Color.RED);
			}
			return view;
		}

	}

	private void setUI() {
		txtMyRank = (TextView) findViewById(R.id.txtMyRank);
		txtMyScore = (TextView) findViewById(R.id.txtMyScore);
		lstTop10 = (ListView) findViewById(R.id.listViewTop10);
		maskLayout = (RelativeLayout) findViewById(R.id.layoutRankLoading);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		// This count is also submitted next. SAEHelper skips the submission when the count is not
		// positive or no usable network exists, and then the loading mask stays visible.
		txtMyScore.setText(FunPeaceActivity.Instance.piCount + " 个屁");

		// 提交积累的屁数到服务器
		SAEHelper.submitScore(FunPeaceActivity.Instance.rankID, "piUser", 1,
				FunPeaceActivity.Instance.piCount);

		// Starts empty so getCount returns 0 until the top-ten result arrives.
		top10Info = new ArrayList<RankInfo>();
		// 为Top10设置适配器

		adapter = new RankListAdapter();
		lstTop10.setAdapter(adapter);
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					instance.finish();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static Handler loadCompleteHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// A score submitted through RankHelper also loads the ranks, with no rank screen open.
			if (instance == null) {
				return;
			}
			// Updates are posted to the main thread because they touch views.
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (msg.what == 1) {
						// 加载我的排名完成
						txtMyRank.setText("第" + msg.arg1 + "名");
					} else if (msg.what == 2) {
						// 加载top10排名完成
						maskLayout.setVisibility(View.INVISIBLE);
						adapter.notifyDataSetChanged();
					}
				}
			});

		}
	};
}
