/*
 * Event with one int result code. AvatarPendantEffectParser posts it on EventBus with 0 unless an
 * error code was read.
 */
package net.dalrira.event;

public class HeadWidgetSettingEvent {
    public int code;
}
