/*
 * Wraps a response body so that reading it reports download progress. source lazily wraps the
 * original source in a CountingSource, which takes the listener and the original body from this
 * object. Type and length come straight from the wrapped body.
 */
package co.norrorel.shipperclient.request.interceptor;

import android.support.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import co.norrorel.shipperclient.request.RequestCallback;

public class ResponseProgressBody extends ResponseBody {

    final ResponseBody body;
    @Nullable
    final RequestCallback listener;
    private BufferedSource bufferedSource;

    public ResponseProgressBody(ResponseBody body, @Nullable RequestCallback listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built once and reused, so every caller reads the same stream and the
        // running count is never reset by a second wrap.
        if (bufferedSource == null) bufferedSource = Okio.buffer(wrapSource(body.source()));
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new CountingSource(this, source);
    }
}
