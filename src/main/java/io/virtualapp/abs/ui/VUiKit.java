package io.virtualapp.abs.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mibetro.common.TaskExecutor;

import java.util.concurrent.Callable;

/**
 * Background work with results handed back on the main thread:
 * {@code VUiKit.defer().b(() -> work()).b(result -> onMainThread(result))}.
 */
public class VUiKit {

    private static final TaskExecutor EXECUTOR = new TaskExecutor();

    static {
        // Idle pool threads end after the executor's keep-alive, so they never hold the process.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static Deferred defer() {
        return new Deferred();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public interface Callback<T> {
        void a(T value);
    }

    public static class Deferred {

        /**
         * Runs the work on an executor thread.
         */
        public Promise<Void> b(Runnable work) {
            return call(() -> {
                work.run();
                return null;
            });
        }

        /**
         * Runs the work on an executor thread; its result or error settles the promise on the main
         * thread.
         */
        public <T> Promise<T> call(Callable<T> work) {
            Promise<T> promise = new Promise<>();
            Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                T result = null;
                Throwable error = null;
                try {
                    result = work.call();
                } catch (Throwable e) {
                    Log.w("VUiKit", "background work failed", e);
                    error = e;
                }
                T value = result;
                Throwable failure = error;
                main.post(() -> promise.settle(value, failure));
            });
            return promise;
        }
    }

    /**
     * Touched only on the main thread. Each callback runs once, when both it and the outcome are
     * there.
     */
    public static class Promise<T> {
        private boolean settled;
        private T result;
        private Throwable error;
        private Callback<T> done;
        private Callback<Throwable> fail;

        /**
         * Runs on the main thread after the work finished without an error.
         */
        public Promise<T> b(Callback<T> callback) {
            done = callback;
            fire();
            return this;
        }

        /**
         * Runs on the main thread when the work threw.
         */
        public Promise<T> fail(Callback<Throwable> callback) {
            fail = callback;
            fire();
            return this;
        }

        private void settle(T value, Throwable failure) {
            settled = true;
            result = value;
            error = failure;
            fire();
        }

        private void fire() {
            if (!settled) {
                return;
            }
            if (error == null && done != null) {
                Callback<T> callback = done;
                done = null;
                callback.a(result);
            } else if (error != null && fail != null) {
                Callback<Throwable> callback = fail;
                fail = null;
                callback.a(error);
            }
        }
    }
}
