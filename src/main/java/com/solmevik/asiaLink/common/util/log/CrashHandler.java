/*
 * One shared instance is installed by init as the process-wide default handler. On a crash it logs
 * the thread name and stack trace, then passes the exception to the handler it replaced.
 */
package com.solmevik.asiaLink.common.util.log;

import android.content.Context;
import android.util.Log;

/**
 * Logs every uncaught exception, then hands it to the handler that was there before, which ends
 * the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // This check keeps a second init from saving this same handler as defaultHandler, which
        // would make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Log.e with the Throwable writes the full stack trace, not just the message.
        Log.e(TAG, "Uncaught exception in " + thread.getName(), ex);
        // When there was no earlier handler, nothing runs after the log line.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
