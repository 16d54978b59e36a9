package net.calnovan;

/**
 * Posted on EventBus when App.isTaskCompletedNotify (whether a completed task waits to be looked
 * at) changes, as when the task home closes and clears it; the "more" page shows or hides its dot.
 */
public class TaskNoticeEvent {
}
