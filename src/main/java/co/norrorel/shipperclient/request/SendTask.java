package co.norrorel.shipperclient.request;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;

/**
 * Runs one sent request off the main thread, then hands the outcome to the main thread unless the
 * request was cancelled.
 */
class SendTask implements Runnable {
    final RequestBuilder request;
    private Call call;
    private boolean cancelled = false;

    SendTask(RequestBuilder request) {
        this.request = request;
    }

    @Override
    public void run() {
        Response response = new Response();
        Throwable error = RequestSender.perform(request, response, this);
        RequestSender.finished(this);
        // Checked only after the request has ended, so a cancel that arrives while it runs still
        // stops delivery. The callback then never runs.
        if (!isCancelled()) {
            new Handler(Looper.getMainLooper()).post(new DeliverTask(request, response, error));
        }
    }

    /**
     * Keeps the call in flight so that cancel() can stop it; a call made after the cancel is
     * stopped at once.
     */
    synchronized void setCall(Call call) {
        this.call = call;
        if (cancelled) {
            call.cancel();
        }
    }

    /**
     * Sets the flag under the same lock as setCall, so a call attached after this is cancelled at
     * once.
     */
    synchronized void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    synchronized boolean isCancelled() {
        return cancelled;
    }
}
