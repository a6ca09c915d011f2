/*
 * Runs work on AsyncTask's shared thread pool; a fragment's load runs there, and its result is
 * posted back to the main looper, where it is handed over only while the fragment is still added.
 */
package com.prisario.music.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.prisario.music.activity.base.BaseFragment;

/**
 * Runs work off the main thread: a fragment's data load, or a plain task.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /** Runs the fragment's loadData in the background, then its onDataLoaded on the main thread while it is added. */
    public static void post(final BaseFragment fragment) {
        post(() -> {
            final Object data = fragment.runLoadData();
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked at delivery time, on the main thread.
                if (fragment.isAdded()) {
                    fragment.deliverData(data);
                }
            });
        });
    }

    public static void post(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }
}
