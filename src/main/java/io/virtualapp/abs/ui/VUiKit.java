package io.virtualapp.abs.ui;

import com.mibetro.common.TaskExecutor;

import org.jdeferred.android.AndroidDeferredManager;

/**
 * Background work with results handed back on the main thread:
 * {@code VUiKit.defer().when(() -> work()).done(result -> onMainThread(result))}.
 */
public class VUiKit {

    private static final TaskExecutor EXECUTOR = new TaskExecutor();

    private static final AndroidDeferredManager DEFERRED_MANAGER = new AndroidDeferredManager(EXECUTOR);

    static {
        // Idle pool threads end after the executor's keep-alive, so they never hold the process.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static AndroidDeferredManager defer() {
        return DEFERRED_MANAGER;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
