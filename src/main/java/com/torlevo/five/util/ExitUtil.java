package com.torlevo.five.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/** Keeps the open activities so that exit() can finish them all and end the process. */
public class ExitUtil {
    private static ExitUtil instance;
    private final List<Activity> activities = new LinkedList<>();

    public static synchronized ExitUtil getInstance() {
        if (instance == null) {
            instance = new ExitUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        for (Activity activity : new LinkedList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // The main screen is not registered, so the process is ended too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
