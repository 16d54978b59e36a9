/*
 * Holder of small classes used as EventBus event types. Most carry no data and are told apart only
 * by their class; InitLooper carries a create-time string, TimerOnTick a count, and
 * RegisterBindPhoneSuccess a phone plus the yzmStr string.
 */
package com.elvavan.cnmeach.common.base;

public class EventType {
    //初始化轮询
    public static class InitLooper {
        /**
         * Defaults to an empty string instead of null, so subscribers can read it without a null
         * check.
         */
        public String create_time = "";
    }

    public static class TimerOnTick {
        public int curCountTime;
    }

    public static class MessageEvent {

    }

    public static class NoticeEvent {

    }

    public static class PlazaEvent {

    }

    public static class LogoutEvent {

    }

    public static class QuitEvent{

    }

    /**
     * 注册后绑定号码成功
     */
    public static class RegisterBindPhoneSuccess {
        public String phone;
        public String yzmStr;
    }

    public static class NewUserEvent{

    }

    public static class KickEvent {

    }

    public static class BoomEvent {

    }

    public static class ChatEvent {
    }
    public static class OnlineEvent{}
    public static class ListenEvent{}

    public static class DownloadEvent{}
    public static class LocationEvent {
    }
    public static class JoinEvent{}

    public static class PayEvent{}
    public static class ClickEvent{}
    public static class RefreshEvent{}
    public static class ZhiZunForbidEvent{}
    /** 约会任务的对话变了(新消息, 顺序): 对话列表重画 */
    public static class RefreshDatingTaskEvent{}
    /** The recommended user wants a look: the home screen opens the discover page's activity. */
    public static class LoginEvent{}
}
