package com.elvavan.cnmeach.module.show.control;

/** Gives each room request its id: the request type, a dash and a running number ("praise-3"). */
public class ShowPraiseManager {
    private static ShowPraiseManager instance;

    private int counter;

    private ShowPraiseManager() {
    }

    public static synchronized ShowPraiseManager getInstance() {
        if (instance == null) {
            instance = new ShowPraiseManager();
        }
        return instance;
    }

    public synchronized String nextId(String type) {
        counter++;
        return type + "-" + counter;
    }
}
