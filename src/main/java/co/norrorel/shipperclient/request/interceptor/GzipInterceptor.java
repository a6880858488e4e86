package co.norrorel.shipperclient.request.interceptor;

import b.al;
import b.am;
import b.az;
import b.bc;
import b.bf;

import java.io.IOException;

/**
 * Gzips request bodies. Requests with no body, or with a Content-Encoding header already set, pass
 * through unchanged, so a body is never compressed twice.
 */
public class GzipInterceptor implements al {
    private bc gzipBody(final bc body) {
        return new GzipRequestBody(this, body);
    }

    // Writes the body into memory so that its length is known up front.
    private bc buffer(final bc body) throws IOException {
        c.f buffer = new c.f();
        body.a(buffer);
        return new BufferedRequestBody(this, body, buffer);
    }

    @Override
    public bf a(am chain) throws IOException {
        az originalRequest = chain.a();
        if (originalRequest.d() == null || originalRequest.a("Content-Encoding") != null) {
            return chain.a(originalRequest);
        }
        // Compression must happen before buffering: the gzip body reports length -1, and only the
        // buffered copy has a known size.
        bc gzipedRequestBody = buffer(gzipBody(originalRequest.d()));
        az compressedRequest = originalRequest.f()
                .a("Content-Encoding", "gzip")
                .a("Content-Length", String.valueOf(gzipedRequestBody.b()))
                .a(originalRequest.b(), gzipedRequestBody)
                .a();
        return chain.a(compressedRequest);
    }
}
