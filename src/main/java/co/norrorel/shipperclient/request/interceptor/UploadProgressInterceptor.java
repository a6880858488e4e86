package co.norrorel.shipperclient.request.interceptor;

import b.al;
import b.am;
import b.az;
import b.bf;

import co.norrorel.shipperclient.request.RequestCallback;

import java.io.IOException;

/**
 * Define： upload interceptor, reports the progress of writing the request body.
 */
public class UploadProgressInterceptor implements al {

    RequestCallback listener;

    public UploadProgressInterceptor(RequestCallback listener) {
        this.listener = listener;
    }

    /**
     * Every request passing through is rebuilt with the same method and a counting body, so upload
     * progress reaches the listener given here.
     */
    @Override
    public bf a(am chain) throws IOException {
        az request = chain.a();
        UploadProgressRequestBody requestBody = new UploadProgressRequestBody(request.d(), listener);
        return chain.a(request.f().a(request.b(), requestBody).a());
    }
}
