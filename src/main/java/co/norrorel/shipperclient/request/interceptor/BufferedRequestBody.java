/*
 * Keeps a request body that has already been written into an in-memory buffer and replays it, so
 * the body goes out with a fixed, known length. The wrapped body is used only for its content
 * type.
 */
package co.norrorel.shipperclient.request.interceptor;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

import java.io.IOException;

class BufferedRequestBody extends RequestBody {
    final GzipInterceptor outer;
    final RequestBody body;
    final Buffer buffer;

    BufferedRequestBody(GzipInterceptor outer, RequestBody body, Buffer buffer) {
        this.outer = outer;
        this.body = body;
        this.buffer = buffer;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // snapshot() copies the bytes without consuming the buffer, so a retried or redirected
        // request can write the same body again.
        sink.write(buffer.snapshot());
    }

    @Override
    public long contentLength() {
        return buffer.size();
    }
}
