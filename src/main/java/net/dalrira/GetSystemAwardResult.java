/*
 * Adds no fields or methods and is HttpResultWrap under its own name.
 */
package net.dalrira;

public class GetSystemAwardResult extends HttpResultWrap {

}
