package co.norrorel.shipperclient.request.interceptor;

import b.an;
import b.bc;

import c.n;
import c.q;

import java.io.IOException;

/**
 * Compresses the wrapped body as it is written. The compressed size is not known in advance.
 */
class GzipRequestBody extends bc {
    final GzipInterceptor outer;
    final bc body;

    GzipRequestBody(GzipInterceptor outer, bc body) {
        this.outer = outer;
        this.body = body;
    }

    @Override
    public an a() {
        return this.body.a();
    }

    @Override
    public void a(c.g sink) throws IOException {
        c.g gzipSink = q.a(new n(sink));
        body.a(gzipSink);
        // Closing the gzip sink writes the gzip trailer. Without it the stream on the wire would
        // be truncated.
        gzipSink.close();
    }

    /**
     * -1 marks the length as unknown, which is why GzipInterceptor buffers this body before
     * sending.
     */
    @Override
    public long b() {
        return -1;
    }
}
