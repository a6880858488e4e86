package co.norrorel.shipperclient.utils;

import co.norrorel.shipperclient.request.Response;

import rx.Subscriber;

/**
 * End of PatchLoader's chain: the patches are applied on the way (PatchApplyFilter), so nothing is
 * left to do here; a failure only ends the attempt.
 */
class PatchSubscriber extends Subscriber<Response> {
    final PatchLoader loader;

    PatchSubscriber(PatchLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Response response) {
    }
}
