/*
 * Stand-in for com.novoda:merlin (not served by Maven Central): Merlin's logger, which passes its
 * lines to the handles attached by the app.
 */
package com.novoda.merlin.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {

    public interface LogHandle {
        void v(Object... message);

        void i(Object... message);

        void d(Object... message);

        void d(Throwable throwable, Object... message);

        void w(Object... message);

        void w(Throwable throwable, Object... message);

        void e(Object... message);

        void e(Throwable throwable, Object... message);
    }

    private static final List<LogHandle> HANDLES = new CopyOnWriteArrayList<>();

    public static void attach(LogHandle handle) {
        HANDLES.add(handle);
    }

    public static void d(Object... message) {
        for (LogHandle handle : HANDLES)
            handle.d(message);
    }
}
