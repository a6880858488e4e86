/*
 * Compresses outgoing request bodies with gzip and sends them with a known length. intercept wraps
 * the body in a GzipRequestBody, then writes it fully into memory through buffer so the compressed
 * size can go in Content-Length. Requests with no body, or with a Content-Encoding header already
 * set, go on unchanged.
 */
package co.norrorel.shipperclient.request.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;

public class GzipInterceptor implements Interceptor {
    private RequestBody gzipBody(final RequestBody body) {
        return new GzipRequestBody(this, body);
    }

    // Writes the body into memory so that its length is known up front.
    private RequestBody buffer(final RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new BufferedRequestBody(this, body, buffer);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        // Order matters: gzip first, then buffer. GzipRequestBody reports a length of -1, and only
        // the buffered copy knows the compressed size.
        RequestBody gzipedRequestBody = buffer(gzipBody(originalRequest.body()));
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .header("Content-Length", String.valueOf(gzipedRequestBody.contentLength()))
                .method(originalRequest.method(), gzipedRequestBody)
                .build();
        return chain.proceed(compressedRequest);
    }
}
