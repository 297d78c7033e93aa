/*
 * Static helpers that hand a Runnable to the main thread's queue or to a shared cached thread
 * pool. Both ignore a null runnable.
 */
package com.dallato.vehicle.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度:主线程执行与后台线程执行
 */
public final class AppOperator {

    private static ExecutorService executor;

    private AppOperator() {
    }

    /**
     * 在主线程执行:总是投递到主线程队列,调用者的后续代码(如 addFragment 之后)先完成
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Posts even when already on the main thread, so the runnable never runs inside the
        // caller's own stack.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 在后台线程执行
     */
    public static void runOnThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getExecutor().execute(runnable);
    }

    /**
     * Synchronized so that two first callers create only one pool. A cached pool reuses idle
     * threads and adds new ones as tasks arrive.
     */
    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
