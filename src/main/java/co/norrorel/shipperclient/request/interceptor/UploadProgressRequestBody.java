package co.norrorel.shipperclient.request.interceptor;

import android.support.annotation.Nullable;

import b.an;
import b.bc;

import c.q;
import c.z;

import co.norrorel.shipperclient.request.RequestCallback;

import java.io.IOException;

/**
 * Counts the bytes of the wrapped body as they are written and reports them to the listener.
 */
public class UploadProgressRequestBody extends bc {

    private final bc body;
    @Nullable
    final RequestCallback listener;
    private c.g bufferedSink;

    public UploadProgressRequestBody(bc body, @Nullable RequestCallback listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public an a() {
        return this.body.a();
    }

    @Override
    public long b() throws IOException {
        return this.body.b();
    }

    /**
     * The counting sink is made once and kept, so later writes go to the first sink given. The
     * counter is never reset, so a second write continues from the earlier total.
     */
    @Override
    public void a(c.g sink) throws IOException {
        if (bufferedSink == null) {
            bufferedSink = q.a(wrapSink(sink));
        }
        body.a(bufferedSink);
        bufferedSink.flush();
    }

    private z wrapSink(z sink) {
        return new CountingSink(this, sink);
    }

}
