package co.norrorel.shipperclient.request.interceptor;

import android.support.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import co.norrorel.shipperclient.request.RequestCallback;

import java.io.IOException;

/**
 * Counts the bytes of the wrapped body as they are written and reports them to the listener.
 */
public class UploadProgressRequestBody extends RequestBody {

    private final RequestBody body;
    @Nullable
    final RequestCallback listener;
    private BufferedSink bufferedSink;

    public UploadProgressRequestBody(RequestBody body, @Nullable RequestCallback listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    /**
     * Each write gets a counting sink over the sink given, so a second write (a retry or a
     * redirect) goes to the new sink and counts from 0 again.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new CountingSink(this, sink);
    }

}
