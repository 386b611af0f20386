// Stand-in for HMS NetworkKit's ResponseBody: a stream of the response bytes.
package com.huawei.hms.network.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {
    public abstract InputStream getInputStream();

    public abstract long getContentLength();

    public abstract String getContentType();

    @Override
    public abstract void close() throws IOException;

    // Reads the whole body and closes it.
    public byte[] bytes() throws IOException {
        try (InputStream in = getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
