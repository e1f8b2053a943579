/*
 * Keeps up to ten local, top-ten and nearby rank entries in memory and in the "Rank" shared
 * preferences, and submits new scores. Each list is read from preferences on first use and then
 * cached in a static field. submitScore edits the cached local list itself before saving it. Keys
 * combine a list prefix, a field prefix and a 1-based position, such as local_score_3.
 */
package me.lc.rank;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import me.lc.FunPeaceActivity;

public class RankHelper {

	// 最大排名数,仅显示0到MaxRankCount-1
	private static final int MaxRankCount = 10;

	private static final String PREFS_NAME_Rank = "Rank";

	private static final int RankType = 1;

	// Top10排名
	private static List<RankInfo> top10Rank = null;
	// 附近用户排名
	private static List<RankInfo> nearbyRank = null;
	// 本地排名
	private static List<RankInfo> localRank = null;

	// 区分三种排名
	private static final String Local = "local_";
	private static final String Nearby = "nearby_";
	private static final String Top = "top_";

	private static final String No = "no_";
	private static final String Name = "name_";
	private static final String Score = "score_";
	private static final String IsSelf = "isSelf_";

	// 获取与上一位排名的分数差距(参数score为当前用户的分数)
	public static int getNextRankScoreDiff(int score) {
		// Entries are in descending score order, and index ends at the last entry scoring above
		// score. With scores 100, 80, 50 and a score of 60, index stops at 1 and the result is 80
		// - 60 = 20.
		List<RankInfo> rankInfo = RankHelper.getLocalRank();
		int index = -1;
		for (int i = 0; i < rankInfo.size(); i++) {
			if (rankInfo.get(i).getScore() <= score) {
				break;
			}
			index = i;
		}
		if (index == -1) {
			// 排名第一或者没有排名,不需要顶掉下一名
			return 0;
		} else {
			// 与上一位排名的分数差距
			return rankInfo.get(index).getScore() - score;
		}
	}

	// 自己的排名提交获得的分数(根据排名规则提交)(参数nick用于本地排名中被顶替的显示用)
	public static void submitScore(String nick, int score) {
		List<RankInfo> rankInfo = getLocalRank();
		int index = -1;
		// The new score goes before the first entry it beats. With scores 100, 80, 50 and a score
		// of 90, it is inserted at index 1 as No 2, and the renumbering loop makes 80 No 3 and 50
		// No 4.
		for (int i = 0; i < rankInfo.size(); i++) {
			if (score > rankInfo.get(i).getScore()) {
				index = i;
				break;
			}
		}
		// Whether or not the score enters the local list, it is still sent to the server after
		// this block.
		if (index != -1) {
			// 超过了当前排名，提前替换
			RankInfo newInfo = new RankInfo();
			newInfo.setNo(index + 1);
			newInfo.setName(nick);
			newInfo.setScore(score);
			newInfo.setSelf(false);

			rankInfo.add(index, newInfo);

			// 最多拥有MaxRankCount个数据，去除最后一个元素(下标为MaxRankCount)
			if (rankInfo.size() > MaxRankCount) {
				// One insertion adds at most one extra entry, so dropping index MaxRankCount
				// restores the cap.
				rankInfo.remove(MaxRankCount);
			}

			// 调整No序号
			for (int i = index + 1; i < rankInfo.size(); i++) {
				rankInfo.get(i).setNo(i + 1);
			}

			saveRank(Local, rankInfo);
		}
		// 提交成绩到服务器
		SAEHelper.submitScore(FunPeaceActivity.Instance.rankID, nick, RankType, score);
	}

	// 获取本地排名
	public static List<RankInfo> getLocalRank() {
		if (localRank == null) {
			localRank = getRank(Local);
		}
		return localRank;
	}

	// 获取Top10排名
	public static List<RankInfo> getTop10Rank() {
		if (top10Rank == null) {
			top10Rank = getRank(Top);
		}
		return top10Rank;
	}

	// 同步Top10排名
	public static void syncTop10Rank() {
		SAEHelper.getTop10Rank(RankType);
	}

	// 更新Top10排名到本地存储
	public static void updateTop10Rank(List<RankInfo> rank) {
		top10Rank = rank;
		saveRank(Top, rank);
	}

	// 更新附近用户的排名
	public static void updateNearbyRank(List<RankInfo> rank) {
		nearbyRank = rank;
		saveRank(Nearby, rank);
	}

	// 获取附近用户排名
	public static List<RankInfo> getNearbyRank() {
		if (nearbyRank == null) {
			nearbyRank = getRank(Nearby);
		}
		return nearbyRank;
	}

	// 同步附近用户排名
	public static void syncNearbyRank() {

	}

	private static List<RankInfo> getRank(String prefix) {
		List<RankInfo> rankInfo = new ArrayList<RankInfo>();
		// Restore preferences
		SharedPreferences settings = FunPeaceActivity.Instance.getSharedPreferences(PREFS_NAME_Rank, 0);
		// The result always has MaxRankCount entries. Stored positions are read back, and missing
		// ones become placeholders numbered by position with a null name.
		for (int i = 1; i <= MaxRankCount; i++) {
			RankInfo info = new RankInfo();
			// 没有存储的记录的默认No值为-1(存储过的No值不会是-1)
			int no = settings.getInt(prefix + No + i, -1);
			if (no != -1) {
				info.setNo(no);
				info.setName(settings.getString(prefix + Name + i, null));
				info.setScore(settings.getInt(prefix + Score + i, 0));
				info.setSelf(settings.getBoolean(prefix + IsSelf + i, false));
			} else {
				// 没有找到排名对应的用户时添加占位数据
				info.setNo(i);
				info.setName(null);
				info.setSelf(false);
			}
			rankInfo.add(info);
		}
		return rankInfo;
	}

	private static void saveRank(String prefix, List<RankInfo> rankInfo) {
		if (rankInfo != null) {
			SharedPreferences settings = FunPeaceActivity.Instance.getSharedPreferences(PREFS_NAME_Rank, 0);
			SharedPreferences.Editor editor = settings.edit();
			int i = 1;
			// Positions are written from 1 in list order, matching the keys getRank reads.
			for (RankInfo info : rankInfo) {
				editor.putInt(prefix + No + i, info.getNo());
				editor.putString(prefix + Name + i, info.getName());
				editor.putInt(prefix + Score + i, info.getScore());
				editor.putBoolean(prefix + IsSelf + i, info.isSelf());
				i++;
			}
			editor.commit();
		}
	}
}
