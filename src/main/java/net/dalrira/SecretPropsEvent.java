/*
 * Serializable props-list result: a code plus a Props wrapper whose list holds Prop entries.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小密圈道具列表
 *
 */
public class SecretPropsEvent implements Serializable {
	/** 结果码 */
	public int code;
	/**
	 * Created eagerly with an empty list, so readers can iterate without null checks.
	 */
	public Props props = new Props();

	public static class Props implements Serializable {
		public List<Prop> prop = new ArrayList<SecretPropsEvent.Props.Prop>();

		public static class Prop implements Serializable {
			public String fileid;

			public String money;

			public String money_type;

			public String props_id;

			public String props_name;

			/**  0 礼物   1表示 辣椒 */
			public String props_type;

			public boolean isSelected;
		}
	}
}
