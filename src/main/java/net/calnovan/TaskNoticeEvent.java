package net.calnovan;

/**
 * Posted on EventBus when the server tells that a task was completed (App.isTaskCompletedNotify
 * holds whether one waits to be looked at); the "more" page shows or hides its dot.
 */
public class TaskNoticeEvent {
}
