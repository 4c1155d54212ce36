package jzt.max.config;

import java.io.Serializable;

/**
 * 用户简要信息
 */
public final class UserProfile implements Serializable {

	/**
	 *  用户标识id
	 */
	private long userId;
	/**
	 * 用户账号
	 */
	private String account;
	
	/**
	 * 手机号码
	 */
	private String phone;
	
	/**
	 * 电子邮件
	 */
	private String email;
	
	/**
	 * 头像 url 地址
	 */
	private String avatarUrl;
	
	/**
	 * 自动登录凭证
	 */
	private String token;
	
	/**
	 * 显示名称	
	 */
	private String displayName = "";
	
	/**
	 * 上一次登录时间
	 */
	private long lastLoginTime;
	
	/**
	 * 更多说明
	 */
	private String remark;
	
	/**
	 * 通讯地址
	 */
	private String address;

	/**
	 * 剩余积分
	 */
	private int score;
	
	/**
	 * 级别
	 */
	private int level;
	
	/**
	 * 有效期
	 */
	private long expireTime = 0;

	/**
	 * @return 用户账号
	 */
	public final String getAccount() {
		return account;
	}

	/**
	 * 设置级别
	 */
	public final void setLevel(int theLevel) {
		this.level = theLevel;
	}

	/**
	 * 设置用户标识id
	 */
	public final void setUserId(long theUserId) {
		this.userId = theUserId;
	}

	/**
	 * 设置用户账号
	 */
	public final void setAccount(String theName) {
		this.account = theName;
	}

	/**
	 * @return 自动登录凭证
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * 设置剩余积分
	 */
	public final void setScore(int theLevel) {
		this.score = theLevel;
	}

	/**
	 * 设置上一次登录时间
	 */
	public final void setLastLoginTime(long theTime) {
		this.lastLoginTime = theTime;
	}
	
	/**
	 * 设置自动登录凭证
	 */
	public final void setToken(String theToken) {
		this.token = theToken;
	}

	/**
	 * @return 手机号码
	 */
	public final String getPhone() {
		return phone;
	}

	/**
	 * 设置有效期
	 */
	public final void setExpireTime(long theTime) {
		this.expireTime = theTime;
	}
	
	/**
	 * 设置手机号码
	 */
	public final void setPhone(String thePhone) {
		this.phone = thePhone;


	}

	/**
	 * 设置归属地(存于 phone，同 setPhone)
	 */
	public final void setArea(String theArea) {
		this.phone = theArea;
	}

	/**
	 * @return 电子邮件
	 */
	public final String getEmail() {
		
		return email;
	}

	/**
	 * 设置电子邮件
	 */
	public final void setEmail(String theEmail) {
		email = theEmail;
	}

	/**
	 * @return 级别
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * 设置显示名称
	 */
	public final void setDisplayName(String theName) {
		displayName = theName;
	}

	/**
	 * @return 显示名称
	 */
	public final String getDisplayName() {
		return displayName;
	}

	/**
	 * 设置头像url 地址
	 */
	public final void setAvatarUrl(String theUrl) {
		avatarUrl = theUrl;
	}

	/**
	 * @return 剩余积分
	 */
	public final int getScore() {
		return score;
	}

	/**
	 * @return 记录来源(同 getScore: 1 系统 / 2 本地表 / 3 新增)
	 */
	public final int getDialMode() {
		return score;
	}

	/**
	 * 设置更多说明
	 */
	public final void setRemark(String theMore) {
		remark = theMore;
	}

	/**
	 * @return 头像url 地址
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * 设置通讯地址
	 */
	public final void setAddress(String theAddress) {
		address = theAddress;
	}

	/**
	 * @return 上一次登录时间
	 */
	public final long getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * @return 有效期
	 */
	public final long getExpireTime() {
		return expireTime;
	}
	
}
