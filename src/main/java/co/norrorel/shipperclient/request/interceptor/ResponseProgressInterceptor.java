package co.norrorel.shipperclient.request.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

import co.norrorel.shipperclient.request.RequestCallback;

import java.io.IOException;

/**
 * Define： file download interceptor, get current download progress.
 */
public class ResponseProgressInterceptor implements Interceptor {

    /**
     * Receives every download progress callback. It may be null; the counting source checks before
     * calling it.
     */
    RequestCallback progressListener;

    public ResponseProgressInterceptor(RequestCallback progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * The body is swapped only after the rest of the chain returns, so the reported progress
     * follows the caller's reads of the body, not the network fetch.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // proceed with the original request
        Response originalResponse = chain.proceed(chain.request());

        // rebuild the response with its body wrapped in a ResponseProgressBody
        return originalResponse.newBuilder()
                .body(new ResponseProgressBody(originalResponse.body(), progressListener))
                .build();
    }
}
