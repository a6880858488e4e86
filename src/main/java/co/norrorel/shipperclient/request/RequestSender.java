package co.norrorel.shipperclient.request;

import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.request.interceptor.GzipInterceptor;
import co.norrorel.shipperclient.request.interceptor.ResponseProgressInterceptor;
import co.norrorel.shipperclient.request.interceptor.UploadProgressInterceptor;
import co.norrorel.shipperclient.request.interceptor.UserAgentInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.BufferedSink;
import okio.Okio;

/**
 * Sends the requests that RequestBuilder describes, one background task each, and keeps the
 * running ones so that they can be cancelled by tag.
 */
public class RequestSender {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Every read and change of this list holds its monitor.
     */
    private static final List<SendTask> running = new ArrayList<SendTask>();
    private static OkHttpClient client;

    /**
     * Every request carries the User-Agent and goes out with a gzipped body.
     */
    private static synchronized OkHttpClient getClient() {
        // Built once on first use. The method is synchronized so two threads never build two
        // clients.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
                    .addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(new GzipInterceptor())
                    .build();
        }
        return client;
    }

    static void send(RequestBuilder request) {
        SendTask task = new SendTask(request);
        synchronized (running) {
            running.add(task);
        }
        executor.execute(task);
    }

    static void finished(SendTask task) {
        synchronized (running) {
            running.remove(task);
        }
    }

    /**
     * Stops the sent requests with this tag; their callbacks are not called.
     */
    public static void cancelByTag(Object tag) {
        synchronized (running) {
            // tag must not be null. A request without a tag never matches.
            for (SendTask task : running) {
                if (tag.equals(task.request.tag)) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Called once the user's profile is saved: drops the User-Agent built before, which names the
     * user, so the requests that follow carry the saved profile.
     */
    public static void resetUserAgent() {
        UserAgentInterceptor.clearCache();
    }

    /**
     * Runs the request on the calling thread, trying again after I/O failures as the request
     * allows, and fills in response. Returns the exception that stopped the request, or null when
     * the server answered (response.success then tells success from a failure code).
     */
    static Throwable perform(RequestBuilder request, Response response, SendTask task) {
        String body;
        // Counts retries only: with retryTimes 2 the request is fetched at most three times.
        int tries = 0;
        while (true) {
            try {
                body = fetch(request, task);
                break;
            } catch (IOException e) {
                // A cancelled task stops here instead of retrying, since cancelling makes the call
                // throw.
                if (tries >= request.retryTimes || (task != null && task.isCancelled())) {
                    return e;
                }
                tries++;
                try {
                    Thread.sleep(request.retryDelayMillis);
                } catch (InterruptedException interrupted) {
                    // Interrupted while waiting: gives up with the last I/O failure instead of
                    // retrying.
                    return e;
                }
            } catch (RuntimeException e) {
                // Failures other than I/O, such as a bad url, are never retried.
                return e;
            }
        }
        try {
            // parser must be set. It fills code, errorMessage and success, and its result becomes
            // response.data.
            response.data = request.parser.parse(body, response);
        } catch (Exception | AssertionError e) {
            // A failure answer carries no payload, so a parser may trip (or fail an assert) over
            // the missing data; the failure is then the server's, told by its code.
            if (response.code == 0 || response.code == -1) {
                // Code 0 means the envelope claimed success but the payload failed; -1 means no
                // envelope was read. For any other code the exception is dropped, success stays as
                // the envelope set it, and null is returned.
                response.success = false;
                return e;
            }
        }
        return null;
    }

    /**
     * Returns the body, or for a download the path of the file the body was written to. A request
     * with a callback reports its upload and download progress to it.
     */
    private static String fetch(RequestBuilder request, SendTask task) throws IOException {
        Request httpRequest = request.toHttpRequest();
        OkHttpClient httpClient = getClient();
        // Progress is only reported to a callback, so plain requests reuse the shared client
        // unchanged.
        if (request.callback != null) {
            OkHttpClient.Builder builder = httpClient.newBuilder();
            // A GET or download has no body, so there is no upload to report.
            if (httpRequest.body() != null) {
                builder.addNetworkInterceptor(new UploadProgressInterceptor(request.callback));
            }
            // The progress interceptors sit at network level, so they see the bytes actually sent
            // and received.
            builder.addNetworkInterceptor(new ResponseProgressInterceptor(request.callback));
            httpClient = builder.build();
        }
        Call call = httpClient.newCall(httpRequest);
        if (task != null) {
            // Stored so that cancelling the task can stop this call while it runs.
            task.setCall(call);
        }
        okhttp3.Response httpResponse = call.execute();
        try {
            // A non-2xx status is treated as an I/O failure, so it takes the same retry path.
            if (!httpResponse.isSuccessful()) {
                throw new IOException("HTTP " + httpResponse.code());
            }
            if (request.downloadPath == null) {
                return httpResponse.body().string();
            }
            File file = new File(request.downloadPath);
            // Creates missing folders. An existing file at the path is overwritten.
            file.getParentFile().mkdirs();
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(httpResponse.body().source());
            } finally {
                sink.close();
            }
            return request.downloadPath;
        } finally {
            // Runs on every path, exceptions included, so the connection is always released.
            httpResponse.body().close();
        }
    }
}
