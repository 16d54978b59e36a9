package net.dalrira;

/**
 * 用户推荐请求
 *
 */
public class UsersRecommendEvent {
	/** 结果码 */
	public int code;
}
