package me.lc.rank;

/**
 * One row of a ranking: its place, the player's name, the score and whether it is this install's.
 */
public class RankInfo {
	private int no;
	private String name;
	private int score;
	private boolean self;

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}
}
