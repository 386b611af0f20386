// Stand-in for the HiAI vision wait parameters: the lock and condition an engine call signals, and how long to wait.
package com.huawei.hiai.vision.visionkit.common;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class VisionParam {
    private final Lock lock;

    private final Condition condition;

    private final long timeout;

    private final TimeUnit unit;

    public VisionParam(Lock lock, Condition condition, long timeout, TimeUnit unit) {
        this.lock = lock;
        this.condition = condition;
        this.timeout = timeout;
        this.unit = unit;
    }
}
