/*
 * Event carrying a splash address and its version string, both as public fields.
 */
package net.dalrira.event;

public class SplashVersionEvent {
    public String splashUrl;
    public String splashVersion;
}
