package co.norrorel.shipperclient.request.interceptor;

import c.k;
import c.z;

import java.io.IOException;

/**
 * Reports a running byte total after each write. The total is taken from the owning body.
 */
class CountingSink extends k {
    final UploadProgressRequestBody owner;
    long bytesWritten = 0;
    long contentLength = 0;

    CountingSink(UploadProgressRequestBody owner, z sink) {
        super(sink);
        this.owner = owner;
    }

    @Override
    public void a_(c.f source, long byteCount) throws IOException {
        super.a_(source, byteCount);
        // The length is looked up on the first write. Because 0 is used to mean "not fetched yet",
        // a body of length 0 is looked up again on every write.
        if (contentLength == 0) {
            contentLength = owner.b();
        }
        bytesWritten += byteCount;
        // Progress is reported only after the bytes have been handed on, so the count never runs
        // ahead of what was written.
        if (owner.listener != null) owner.listener.onUploadProgress(bytesWritten, contentLength);
    }
}
