package co.norrorel.shipperclient.request.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import co.norrorel.shipperclient.request.RequestCallback;

import java.io.IOException;

/**
 * Define： upload interceptor, reports the progress of writing the request body.
 */
public class UploadProgressInterceptor implements Interceptor {

    RequestCallback listener;

    public UploadProgressInterceptor(RequestCallback listener) {
        this.listener = listener;
    }

    /**
     * Every request with a body is rebuilt with the same method and a counting body, so upload
     * progress reaches the listener given here; a request without a body goes on as it is.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null) {
            return chain.proceed(request);
        }
        UploadProgressRequestBody requestBody = new UploadProgressRequestBody(request.body(), listener);
        return chain.proceed(request.newBuilder().method(request.method(), requestBody).build());
    }
}
