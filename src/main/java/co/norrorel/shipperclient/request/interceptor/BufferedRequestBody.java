package co.norrorel.shipperclient.request.interceptor;

import b.an;
import b.bc;

import java.io.IOException;

/**
 * Replays bytes that were already written to memory, so its length is exact. The content type is
 * still taken from the wrapped body.
 */
class BufferedRequestBody extends bc {
    final GzipInterceptor outer;
    final bc body;
    final c.f buffer;

    BufferedRequestBody(GzipInterceptor outer, bc body, c.f buffer) {
        this.outer = outer;
        this.body = body;
        this.buffer = buffer;
    }

    @Override
    public an a() {
        return this.body.a();
    }

    /**
     * Each call writes a copy of the buffer. The buffer itself is left intact, so the same bytes
     * can be written again.
     */
    @Override
    public void a(c.g sink) throws IOException {
        sink.b(buffer.t());
    }

    @Override
    public long b() {
        return buffer.b();
    }
}
