package jzt.max.model;

/**
 * 抽奖记录: count=奖项id, title=奖项名称, path=奖品, url=时间
 */
public class AppRecord {
	public int count;
	public String title;
	public String path;
	public String url;
}
