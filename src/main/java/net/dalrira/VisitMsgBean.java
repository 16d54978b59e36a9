/*
 * Plain serializable holder of a visitor's profile strings, read and written directly.
 */
package net.dalrira;

import java.io.Serializable;

// 个人微黑板访问微黑板留言消息
public class VisitMsgBean implements Serializable {
	public String avatar;
	public String birthday;
	public String nick;
	public String sex;
	public String sig;
	public String username;
}
