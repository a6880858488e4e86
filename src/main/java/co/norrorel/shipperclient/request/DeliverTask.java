/*
 * Runs on the main thread once SendTask posts it, giving the outcome to the callback or, without
 * one, toasting a failure.
 */
package co.norrorel.shipperclient.request;

import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Reports a finished request on the main thread.
 */
class DeliverTask implements Runnable {
    final RequestBuilder request;
    final Response response;
    final Throwable error;

    DeliverTask(RequestBuilder request, Response response, Throwable error) {
        this.request = request;
        this.response = response;
        this.error = error;
    }

    @Override
    public void run() {
        // A request succeeds only when no exception stopped it and the parser marked the response
        // successful.
        boolean success = error == null && response.success;
        if (request.callback != null) {
            if (success) {
                request.callback.onSuccess(response.data, response);
            } else {
                request.callback.onFailure(error, response);
            }
        } else if (!success && request.showToast) {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
