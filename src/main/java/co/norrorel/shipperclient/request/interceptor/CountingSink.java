/*
 * Forwards request-body bytes to the wrapped sink. After every write it reports the running total
 * and the expected size to the owning body's listener.
 */
package co.norrorel.shipperclient.request.interceptor;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

class CountingSink extends ForwardingSink {
    final UploadProgressRequestBody owner;
    long bytesWritten = 0;
    long contentLength = 0;

    CountingSink(UploadProgressRequestBody owner, Sink sink) {
        super(sink);
        this.owner = owner;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // The length is fetched on the first write and again only while it is still 0. An unknown
        // length of -1 is kept as it is.
        if (contentLength == 0) {
            contentLength = owner.contentLength();
        }
        bytesWritten += byteCount;
        if (owner.listener != null) owner.listener.onUploadProgress(bytesWritten, contentLength);
    }
}
