/*
 * Turns a patch-list response into a stream of its entries, one string per item, for the patch
 * stream in PatchLoader.
 */
package co.norrorel.shipperclient.utils;

import co.norrorel.shipperclient.request.Response;

import rx.Observable;
import rx.functions.Func1;

class ItemFlattener implements Func1<Response, Observable<? extends String>> {
    final PatchLoader loader;

    ItemFlattener(PatchLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<? extends String> call(Response response) {
        // Expects data to hold an Iterable of strings; any other type fails with a
        // ClassCastException inside the stream.
        return Observable.from((Iterable<String>) response.data);
    }
}
