/*
 * Adds no members; it is HttpResultWrap under a distinct type name.
 */
package net.dalrira;

public class MyDateRecordDataWrap extends HttpResultWrap {

}
