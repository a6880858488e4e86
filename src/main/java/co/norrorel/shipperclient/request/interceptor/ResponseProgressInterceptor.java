package co.norrorel.shipperclient.request.interceptor;

import b.al;
import b.am;
import b.bf;

import co.norrorel.shipperclient.request.RequestCallback;

import java.io.IOException;

/**
 * Define： file download interceptor, get current download progress.
 */
public class ResponseProgressInterceptor implements al {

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
    public bf a(am chain) throws IOException {
        // proceed with the original request
        bf originalResponse = chain.a(chain.a());

        // rebuild the response with its body wrapped in a ResponseProgressBody
        return originalResponse.g()
                .a(new ResponseProgressBody(originalResponse.f(), progressListener))
                .a();
    }
}
