/*
 * Keeps one process-wide stack of live activities so all of them can be closed together.
 * Activities push and remove themselves, and the close-all pass walks a snapshot of the stack.
 */
package com.cylevan.aizhiqu.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities. MainActivity and every BaseActivity add themselves when created;
 * BaseActivity removes itself when destroyed. finishAllActivity closes all of them.
 */
public class AppManager {
    /**
     * Built eagerly when the class loads, so getAppManager never returns null.
     */
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Walks a copy, so removeActivity calls made meanwhile change the stack, not the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Skips activities that are already finishing, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
