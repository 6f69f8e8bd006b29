/*
 * Supplies two shared Executors backed by a lazily created singleton TaskExecutor: one posts work
 * to the main thread's Looper, and the other starts a fresh thread for each task. Both executors
 * call getInstance on every execute, so the singleton is created on first use.
 */
package com.drareno.drareno.utils;

import android.arch.core.executor.TaskExecutor;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorProvider extends TaskExecutor {

    private static volatile ExecutorProvider sInstance;
    private static final Executor sMainThreadExecutor = runnable ->
            getInstance().postToMainThread(runnable);

    @NonNull
    private static final Executor sIOThreadExecutor = runnable ->
            getInstance().executeOnDiskIO(runnable);
    private ExecutorProvider() {

    }

    private static synchronized ExecutorProvider getInstance() {
        if (sInstance == null) {
            sInstance = new ExecutorProvider();
        }
        return sInstance;
    }

    /**
     * Get an executor that hands each task to {@link #postToMainThread(Runnable)}.
     */
    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    /**
     * Get an executor that hands each task to {@link #executeOnDiskIO(Runnable)}.
     */
    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        // No pool is used: each call creates and starts its own thread, so tasks run concurrently
        // with no ordering between them.
        new Thread(runnable).start();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        // A new Handler bound to the main Looper is made per call; the runnable is queued and runs
        // later on the main thread, even when the caller is already on it.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public boolean isMainThread() {
        //noinspection ConstantConditions
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
