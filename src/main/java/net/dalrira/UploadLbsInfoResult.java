/*
 * Adds nothing to HttpResultWrap; it only gives that result its own type.
 */
package net.dalrira;

public class UploadLbsInfoResult extends HttpResultWrap {

}
