package co.norrorel.shipperclient.request;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the request for RequestBuilder.execute() and emits its Response, failed or not.
 */
class ExecuteOnSubscribe implements Observable.OnSubscribe<Response> {
    final RequestBuilder request;

    ExecuteOnSubscribe(RequestBuilder request) {
        this.request = request;
    }

    @Override
    public void call(Subscriber<? super Response> subscriber) {
        Response response = new Response();
        // No task is passed, so this request cannot be cancelled by tag. A failure shows only as
        // response.success being false.
        RequestSender.perform(request, response, null);
        // Always exactly one Response and then completion; onError is never signalled.
        subscriber.onNext(response);
        subscriber.onCompleted();
    }
}
