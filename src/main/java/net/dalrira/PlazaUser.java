/*
 * Binds XML through Simple XML: one nested User whose public fields map to attributes, tagged with
 * a NameSpace descriptor.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.NameSpace;

import org.simpleframework.xml.Attribute;

@NameSpace(desc = "jabber:moblove:vcard2:plazauser:info", to = "vcard2")
public class PlazaUser {
	public static class User {
		/**
		 * required = false on every attribute lets parsing succeed when one is absent; the field
		 * then keeps its default, null for strings or false for plaza_jinyan.
		 */
		@Attribute(required = false)
		public String nick;
		@Attribute(required = false)
		public String sex;
		@Attribute(required = false)
		public String birthday;
		@Attribute(required = false)
		public String boder;
		@Attribute(required = false)
		public String avatar;
		@Attribute(required = false)
		public String level;
		@Attribute(required = false)
		public String viplevel;
		@Attribute(required = false)
		public String favoured;
		@Attribute(required = false)
		public String vauthed;
		@Attribute(required = false)
		public String jinyan_money;
		@Attribute(required = false)
		public String jinyan_money_type;
		@Attribute(required = false)
		public boolean plaza_jinyan;

	}

	public User user;

}
