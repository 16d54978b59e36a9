/*
 * Public holder of a numeric code, its text, and four string fields.
 */
package net.dalrira;

public class PhotoEditEvent {
	public int code;
	public String codeText;
	public String oldlarge;
	public String large;
	public String small;
	public String type;
}
