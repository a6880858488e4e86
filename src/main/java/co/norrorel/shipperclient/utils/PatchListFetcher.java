/*
 * Replaces a successful patch-check response with the request that lists the available patches;
 * the incoming response itself is not read.
 */
package co.norrorel.shipperclient.utils;

import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.api.AppUpdateApi;

import rx.Observable;
import rx.functions.Func1;

class PatchListFetcher implements Func1<Response, Observable<Response>> {
    final PatchLoader loader;

    PatchListFetcher(PatchLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<Response> call(Response response) {
        return AppUpdateApi.listPatches();
    }
}
