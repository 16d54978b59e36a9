package net.dalrira;

/**
 * 小秘密 请求设置状态结果
 *
 */
public class SecretSetEvent {
	/** 结果码*/
	public int code;
}
