/*
 * Serialises crash-reporting work onto a single daemon thread owned by a lazily created
 * process-wide instance. post is postDelayed with no delay. postDelayed schedules on the executor
 * and reports whether the task was accepted as a boolean, so callers never see a rejection
 * exception.
 */
package app.dump;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs crash reporting work on one background thread. Once closeBugly has shut the executor
 * down, post and postDelayed answer false instead of throwing.
 */
public class AsyncTaskHandler {

    public static AsyncTaskHandler instance;

    /**
     * Daemon thread, so pending tasks never keep the process alive. With one core thread, tasks
     * never run concurrently with each other.
     */
    public ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "BuglyAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized AsyncTaskHandler getInstance() {
        if (instance == null) {
            instance = new AsyncTaskHandler();
        }
        return instance;
    }

    public boolean post(Runnable task) {
        return postDelayed(task, 0);
    }

    /**
     * Synchronized, so the shutdown check and the schedule call form one step against other posts.
     * The catch covers a rejection that the isShutdown check did not foresee.
     */
    public synchronized boolean postDelayed(Runnable task, long delayMillis) {
        if (task == null || executor.isShutdown()) {
            return false;
        }
        try {
            executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
