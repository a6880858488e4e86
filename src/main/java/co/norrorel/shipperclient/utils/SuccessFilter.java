/*
 * Lets only successful responses through; PatchLoader uses it so the patch stream stops when the
 * patch check fails.
 */
package co.norrorel.shipperclient.utils;

import co.norrorel.shipperclient.request.Response;

import rx.functions.Func1;

class SuccessFilter implements Func1<Response, Boolean> {
    final PatchLoader loader;

    SuccessFilter(PatchLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean call(Response response) {
        return response.success;
    }
}
