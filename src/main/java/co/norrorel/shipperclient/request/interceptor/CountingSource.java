/*
 * Passes response reads through and tells the owner's listener three things: the bytes read so
 * far, the body's declared length, and whether the stream has ended.
 */
package co.norrorel.shipperclient.request.interceptor;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

class CountingSource extends ForwardingSource {
    final ResponseProgressBody owner;
    long totalRead = 0;

    CountingSource(ResponseProgressBody owner, Source source) {
        super(source);
        this.owner = owner;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);

        // A read of -1 marks the end of the stream and adds nothing. For example, reads of 100
        // then -1 report 100 twice, the second time with done set to true.
        totalRead += read != -1 ? read : 0;
        if (owner.listener != null) {
            owner.listener.onDownloadProgress(totalRead, owner.body.contentLength(), read == -1);
        }
        return read;
    }
}
