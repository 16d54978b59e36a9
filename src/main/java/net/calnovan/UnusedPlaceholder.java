/*
 * Declares an empty public class with no fields or methods.
 */
package net.calnovan;

public class UnusedPlaceholder {
}
