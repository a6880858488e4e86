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
     * The counting sink is made once and kept, so later writes go to the first sink given. The
     * counter is never reset, so a second write continues from the earlier total.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (bufferedSink == null) {
            bufferedSink = Okio.buffer(wrapSink(sink));
        }
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new CountingSink(this, sink);
    }

}
