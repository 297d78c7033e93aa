package com.dallato.vehicle.app;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * <p>
 * The base activity registers every screen with {@link #addActivity(Activity)} in onCreate and
 * drops it with {@link #removeActivity(Activity)} in onDestroy, so the top of the stack is the
 * screen the user sees. The finish methods pick their targets at call time and then finish them on
 * the main thread, so a caller on a worker thread closes the screen it meant even if the next one
 * has already been created.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity(不结束它)
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束当前Activity(堆栈中最后一个压入的)
     */
    public void finishActivity() {
        Activity activity = null;
        synchronized (activityStack) {
            // A screen already finishing is no longer the current one; it leaves the stack here.
            while (!activityStack.isEmpty() && activity == null) {
                Activity top = activityStack.pop();
                if (!top.isFinishing()) {
                    activity = top;
                }
            }
        }
        finish(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
        finish(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (activityStack) {
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            finish(activities.get(i));
        }
    }

    /**
     * 返回到指定类的Activity:结束它上面的所有Activity。堆栈中没有该类时不结束任何Activity
     */
    public void returnToActivity(Class<?> cls) {
        List<Activity> above = new ArrayList<>();
        synchronized (activityStack) {
            int index = -1;
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i).getClass().equals(cls)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            while (activityStack.size() > index + 1) {
                above.add(activityStack.pop());
            }
        }
        for (Activity activity : above) {
            finish(activity);
        }
    }

    private static void finish(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } else {
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        }
    }
}
