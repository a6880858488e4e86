package co.norrorel.shipperclient.request.interceptor;

import c.aa;
import c.l;

import java.io.IOException;

class CountingSource extends l {
    final ResponseProgressBody owner;
    long totalRead = 0;

    CountingSource(ResponseProgressBody owner, aa source) {
        super(source);
        this.owner = owner;
    }

    /**
     * Each read reports the running total and the body's length. The final read, which returns -1,
     * is reported with the done flag set.
     */
    @Override
    public long a(c.f sink, long byteCount) throws IOException {
        long read = super.a(sink, byteCount);

        // Adding -1 at end of stream would shrink the total, so that read counts as 0.
        totalRead += read != -1 ? read : 0;
        if (owner.listener != null) {
            owner.listener.onDownloadProgress(totalRead, owner.body.b(), read == -1);
        }
        return read;
    }
}
