package co.norrorel.shipperclient.request;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.parser.ResponseParser;
import co.norrorel.shipperclient.utils.TextUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import rx.Observable;

/**
 * Describes one request: a form POST to the url unless get() is called, or a download into a
 * file. send() delivers the outcome to the callback on the main thread; execute() gives it as an
 * Observable instead.
 */
public class RequestBuilder {
    String url;
    /**
     * Keeps parameters in insertion order in the query or form. A repeated key keeps its first
     * position but takes the last value.
     */
    final Map<String, String> params = new LinkedHashMap<String, String>();
    ResponseParser parser;
    RequestCallback callback;
    /**
     * 0 means a single try with no retry.
     */
    int retryTimes = 0;
    int retryDelayMillis = 0;
    Object tag;
    boolean showToast = true;
    boolean get = false;
    /**
     * True by default, so the HTTP cache may answer unless cacheResponse(false) is called.
     */
    boolean cacheResponse = true;
    String downloadPath;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestBuilder param(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public RequestBuilder parser(ResponseParser parser) {
        this.parser = parser;
        return this;
    }

    public RequestBuilder callback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * After a failure to reach the server or to read its answer, tries again up to times more
     * times, waiting delayMillis before each try.
     */
    public RequestBuilder retry(int times, int delayMillis) {
        this.retryTimes = times;
        this.retryDelayMillis = delayMillis;
        return this;
    }

    /**
     * The tag RequestSender.cancelByTag finds the request by.
     */
    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Whether the server's error message is toasted when a request that has no callback fails; a
     * callback reports failures itself.
     */
    public RequestBuilder setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    /**
     * Sends the parameters in the query string of a GET instead of a form body.
     */
    public RequestBuilder get() {
        this.get = true;
        return this;
    }

    /**
     * false asks for a fresh answer from the server, never a stored copy.
     */
    public RequestBuilder cacheResponse(boolean cacheResponse) {
        this.cacheResponse = cacheResponse;
        return this;
    }

    /**
     * Returns this same builder with nothing copied, so setters called afterwards still change the
     * request.
     */
    public RequestBuilder build() {
        return this;
    }

    /**
     * Fetches the url with a GET and writes the body into the file at path; the parser is then
     * given the path instead of the body.
     */
    public RequestBuilder downloadFile(String path) {
        this.downloadPath = path;
        return this;
    }

    public void send() {
        RequestSender.send(this);
    }

    /**
     * The request runs when the Observable is subscribed to, on the subscribing thread. It emits
     * one Response, whose success flag tells whether the request succeeded.
     */
    public Observable<Response> execute() {
        return Observable.create(new ExecuteOnSubscribe(this));
    }

    /**
     * The stored token goes with every request as the parameter "token". A parameter whose value
     * is null is left out.
     */
    Request toHttpRequest() {
        // Copied so the token never lands in params, which stay as the caller set them. The stored
        // token replaces any "token" the caller gave.
        Map<String, String> all = new LinkedHashMap<String, String>(params);
        String token = ShipperPrefs.getShipperToken();
        if (!TextUtil.isEmpty(token)) {
            all.put("token", token);
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        if (!cacheResponse) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        // A download is always a GET, so its parameters go in the query string even without get().
        if (get || downloadPath != null) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            // The form is sent url-encoded in the POST body.
            builder.url(url).post(form.build());
        }
        return builder.build();
    }
}
