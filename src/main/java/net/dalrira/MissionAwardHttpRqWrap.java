/*
 * Adds no members; it is HttpRqWrap under a distinct type name.
 */
package net.dalrira;

public class MissionAwardHttpRqWrap extends HttpRqWrap {

}
