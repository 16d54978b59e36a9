/*
 * Request type that adds no fields; it carries only the base's transient username.
 */
package net.dalrira;

public class GoldAwardHttpRqWrap extends HttpRqWrap {

}
