/*
 * Result type that adds nothing; only the inherited resultCode is read from it.
 */
package net.dalrira;

public class GoogleChargeHttpResultWrap extends HttpResultWrap {

}
