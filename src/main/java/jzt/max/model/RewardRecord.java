package jzt.max.model;

/** 抽奖记录: 奖项id、奖项名称、奖品、时间 */
public class RewardRecord {
	public int rewardId;
	public String title;
	public String prize;
	public String time;
}
