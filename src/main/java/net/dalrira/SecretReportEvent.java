package net.dalrira;

/**
 * 小秘密 举报 请求结果
 *
 */
public class SecretReportEvent {
	/** 结果码 */
	public int code;
}
