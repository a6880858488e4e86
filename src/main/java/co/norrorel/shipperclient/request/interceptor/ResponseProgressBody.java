package co.norrorel.shipperclient.request.interceptor;

import android.support.annotation.Nullable;

import b.an;
import b.bi;

import c.aa;
import c.q;

import co.norrorel.shipperclient.request.RequestCallback;

/**
 * Keeps the wrapped body's type and length but counts the bytes as the caller reads them.
 */
public class ResponseProgressBody extends bi {

    final bi body;
    @Nullable
    final RequestCallback listener;
    private c.h bufferedSource;

    public ResponseProgressBody(bi body, @Nullable RequestCallback listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public an a() {
        return body.a();
    }

    @Override
    public long b() {
        return body.b();
    }

    /**
     * Built lazily and cached, so every caller reads through one counting source and the total is
     * counted once.
     */
    @Override
    public c.h c() {
        if (bufferedSource == null) bufferedSource = q.a(wrapSource(body.c()));
        return bufferedSource;
    }

    private aa wrapSource(aa source) {
        return new CountingSource(this, source);
    }
}
