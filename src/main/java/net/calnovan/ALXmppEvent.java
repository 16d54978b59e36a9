/*
 * Flat value object whose generic slots mean whatever the event type's handler put in them; the
 * getters and setters only store and return values. It crosses Intent or process boundaries
 * through Parcel. writeToParcel and CREATOR must write and read the same fields in the same order,
 * because parcel data carries no field names.
 */
package net.calnovan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result from the connection for the screens, posted on EventBus (XmppEventDispatcher posts it on
 * the main thread). responseCode is 0 on success, else the server's error code. data..data3,
 * intData, intData1, strData1..strData5 and the boolean carry what the type's handler read.
 * Parcelable so it can ride in an Intent; the data objects must then be Parcelable or Serializable.
 */
public class ALXmppEvent implements Parcelable {

	/**
	 * Null until set; in a parcel it is stored as its ordinal, or -1 for null.
	 */
	private ALXmppEventType type;
	private int responseCode;
	private Object data;
	private Object data1;
	private Object data2;
	private Object data3;
	private int intData;
	private int intData1;
	private String strData1;
	private String strData2;
	private String strData3;
	private String strData4;
	private String strData5;
	private boolean booleanData;

	public ALXmppEvent() {
	}

	public ALXmppEvent(ALXmppEventType type) {
		this.type = type;
	}

	public ALXmppEventType getType() {
		return type;
	}

	public void setType(ALXmppEventType type) {
		this.type = type;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData1() {
		return data1;
	}

	public void setData1(Object data1) {
		this.data1 = data1;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public Object getData3() {
		return data3;
	}

	public void setData3(Object data3) {
		this.data3 = data3;
	}

	public int getIntData() {
		return intData;
	}

	public void setIntData(int intData) {
		this.intData = intData;
	}

	public int getIntData1() {
		return intData1;
	}

	public void setIntData1(int intData1) {
		this.intData1 = intData1;
	}

	public String getStrData1() {
		return strData1;
	}

	public void setStrData1(String strData1) {
		this.strData1 = strData1;
	}

	public String getStrData2() {
		return strData2;
	}

	public void setStrData2(String strData2) {
		this.strData2 = strData2;
	}

	public String getStrData3() {
		return strData3;
	}

	public void setStrData3(String strData3) {
		this.strData3 = strData3;
	}

	public String getStrData4() {
		return strData4;
	}

	public void setStrData4(String strData4) {
		this.strData4 = strData4;
	}

	public String getStrData5() {
		return strData5;
	}

	public void setStrData5(String strData5) {
		this.strData5 = strData5;
	}

	/**
	 * True when the server answered with a result (response code 0).
	 */
	public boolean isSuccess() {
		// Also true for an event whose code was never set, since the field starts at 0.
		return responseCode == 0;
	}

	/**
	 * The result text the server gave (strData1), for example an error number such as "901".
	 */
	public String getStringResultData() {
		return strData1;
	}

	public boolean getBoolean() {
		return booleanData;
	}

	public void setBoolean(boolean value) {
		this.booleanData = value;
	}

	@Override
	public String toString() {
		// Prints only some fields; data1 to data3, intData1 and strData2 to strData5 are left out.
		return "ALXmppEvent[type=" + type + ", responseCode=" + responseCode + ", data=" + data
				+ ", intData=" + intData + ", strData1=" + strData1 + ", boolean=" + booleanData + "]";
	}

	@Override
	public int describeContents() {
		// 0 means no special objects such as file descriptors are flagged.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The enum goes out as its ordinal, with -1 for null, and the reader indexes values() with
		// it, so both sides need the same constant order.
		dest.writeInt(type == null ? -1 : type.ordinal());
		dest.writeInt(responseCode);
		// writeValue tags each object with its kind; an unsupported object type makes the write
		// throw.
		dest.writeValue(data);
		dest.writeValue(data1);
		dest.writeValue(data2);
		dest.writeValue(data3);
		dest.writeInt(intData);
		dest.writeInt(intData1);
		dest.writeString(strData1);
		dest.writeString(strData2);
		dest.writeString(strData3);
		dest.writeString(strData4);
		dest.writeString(strData5);
		// The boolean is sent as an int, 1 or 0.
		dest.writeInt(booleanData ? 1 : 0);
	}

	/**
	 * Android looks up this static field by name to rebuild events from a parcel.
	 */
	public static final Parcelable.Creator<ALXmppEvent> CREATOR = new Parcelable.Creator<ALXmppEvent>() {
		@Override
		public ALXmppEvent createFromParcel(Parcel in) {
			// Fields are read in exactly the order writeToParcel wrote them, so a new field must
			// be added at the same spot in both.
			ALXmppEvent event = new ALXmppEvent();
			int ordinal = in.readInt();
			event.type = ordinal < 0 ? null : ALXmppEventType.values()[ordinal];
			event.responseCode = in.readInt();
			// This class's loader lets readValue rebuild Parcelable or Serializable data from the
			// app's own classes.
			ClassLoader loader = ALXmppEvent.class.getClassLoader();
			event.data = in.readValue(loader);
			event.data1 = in.readValue(loader);
			event.data2 = in.readValue(loader);
			event.data3 = in.readValue(loader);
			event.intData = in.readInt();
			event.intData1 = in.readInt();
			event.strData1 = in.readString();
			event.strData2 = in.readString();
			event.strData3 = in.readString();
			event.strData4 = in.readString();
			event.strData5 = in.readString();
			// Only 1 reads back as true.
			event.booleanData = in.readInt() == 1;
			return event;
		}

		@Override
		public ALXmppEvent[] newArray(int size) {
			// Array for Parcel to fill when it reads a list of events.
			return new ALXmppEvent[size];
		}
	};
}
