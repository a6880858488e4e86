/*
 * Streams the wrapped body through gzip compression as it is written. The compressed size is not
 * known in advance, so the length is reported as -1.
 */
package co.norrorel.shipperclient.request.interceptor;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import java.io.IOException;

class GzipRequestBody extends RequestBody {
    final GzipInterceptor outer;
    final RequestBody body;

    GzipRequestBody(GzipInterceptor outer, RequestBody body) {
        this.outer = outer;
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing finishes the deflate stream and writes the gzip trailer; without it the
        // compressed output is incomplete.
        gzipSink.close();
    }

    @Override
    public long contentLength() {
        return -1;
    }
}
