// Stand-in for HMS NetworkKit's Submit: one call of a request, run now or in the background.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Submit<T> {
    public abstract Response<T> execute() throws IOException;

    // Runs the call on a background thread and reports to the callback there.
    public abstract void enqueue(Callback<T> callback);

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract Request request() throws IOException;
}
