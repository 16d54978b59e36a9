/*
 * Receives TaskListLoader's results on its worker thread. Each load normally ends in one reply
 * method or in onConnectFail. onConnectFail also follows an unparsable reply, and it follows a
 * reply method that throws, because the loader catches that too. Arguments can be partial. Lists
 * are empty, never null, when "data" is missing. Menus beyond the number of entries come as null.
 * An absent detail or box also comes as null.
 */
package net.http.get.parser.base;

import java.util.ArrayList;

import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;

/**
 * TaskListLoader 的结果。都在加载线程里调用，界面要自己转到主线程。
 */
public interface TaskListCallback {

    /**
     * /task/main 的四个任务菜单；code 为 200 时是成功。
     */
    void onGetTaskMenu(TaskMenuInfo menu1, TaskMenuInfo menu2, TaskMenuInfo menu3, TaskMenuInfo menu4, int code);

    /**
     * 联网失败（没有拿到答复）。
     */
    void onConnectFail();

    /**
     * 任务列表（VersionConfig.TASK_URL）。
     */
    void onGetTaskList(ArrayList<MissionInfo> list, int page, int totalPage);

    /**
     * 等级任务列表和这一章的宝箱；code 为 0 时是成功。
     */
    void onGetTaskLevelListFormNew(ArrayList<MissionInfo> list, MissionInfo.TaskBox box, int code);

    /**
     * 一个等级任务的详情；code 为 200 时是成功。
     */
    void onGetTaskLevelDetail(MissionInfo info, int code);

    /**
     * 日常、特殊任务列表；code 为 0 时是成功。
     */
    void onGetNormalTaskList(ArrayList<MissionInfo> list, int code);

    /**
     * 一个日常任务的详情；code 为 200 时是成功。
     */
    void onGetNormalTaskDetail(MissionInfo info, int code);

    void onGetNewGoodsList(ArrayList<PointsGood> list, int code);

    void onGetHotGoodsList(ArrayList<PointsGood> list, int code);

    void onGetPushMsgList(ArrayList<Message> list, int code);
}
