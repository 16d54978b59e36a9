/*
 * Empty class: no fields and no methods, only its type.
 */
package net.dalrira;

public class BarEvent {

}
