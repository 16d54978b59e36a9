package net.dalrira;

/**
 * 请求查看隐私结果
 *
 */
public class SecretGetEvent {
	/** 结果码 */
	public int code;

	/**
	 * Fields are public with no defaults, so unset ones stay null.
	 */
	public String fileid;

	/** 消费 */
	public String money;

	public String money_type;

	/** 道具id */
	public String props_id;

	/** 道具名称 */
	public String props_name;

	public String dsc;

	/** 被点赞次数 */
	public String see_count;

	/** 被举报次数 */
	public String report_count;
}
