/*
 * Keeps one shared instance whose executors are reached through static accessors: a() returns the
 * ExecutorService from a.a(), and b() returns the Executor from a.b().
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.impl.a;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    /**
     * Built when the class loads, so every accessor sees the same executors.
     */
    private static final TaskExecutors d = new TaskExecutors();
    private final ExecutorService b = a.a();
    private final Executor a_3 = new ImmediateExecutor();
    private final Executor c = a.b();

    private TaskExecutors() {
    }

    static ExecutorService a() {
        return d.b;
    }

    public static Executor b() {
        return d.c;
    }

    // Runs each command directly on the calling thread.
    static final class ImmediateExecutor implements Executor {
        @Override
        final public void execute(Runnable command) {
            command.run();
        }
    }
}
