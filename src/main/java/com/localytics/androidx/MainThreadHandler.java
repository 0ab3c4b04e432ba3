package com.localytics.androidx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Responsible for delegating work to the main thread
 */
public class MainThreadHandler extends Handler {
    public static final String TAG = "w0";
    private static final int MESSAGE_GET_VALUE = 1;
    public Logger logger;

    public MainThreadHandler(Logger logger) {
        // Bound to the main looper so that handleMessage runs on the main thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
        this.logger = logger;
    }

    /**
     * Calls the given {@link Callable} on the main thread and returns its result
     *
     * @param callable     the callable to call on the main thread
     * @param defaultValue the default value
     * @param <T>          generic type of callable
     * @return {@code T} the result of the callable, or the default value if a failure occurred
     */
    public <T> T callOnMainThread(Callable<T> callable, T defaultValue) {
        // Do not call this from the main thread. get() blocks until handleMessage runs the task
        // there, which cannot happen while the main thread is waiting.
        FutureTask<T> future = new FutureTask<T>(callable);

        sendMessage(obtainMessage(MESSAGE_GET_VALUE, future));

        try {
            return future.get();
        } catch (Exception e) {
            logger.logException(Logger.LogLevel.ERROR, "A failure occurred while retrieving value from future", e);

            return defaultValue;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == MESSAGE_GET_VALUE) {
            logger.log(Logger.LogLevel.DEBUG, String.format("%s handler received MESSAGE_GET_VALUE", TAG));
            ((FutureTask<?>) msg.obj).run();
        }
    }
}
