/*
 * Keeps only the patch URLs whose patch file is not already stored, so known patches are not
 * downloaded again.
 */
package co.norrorel.shipperclient.utils;

import rx.functions.Func1;

class NotCachedFilter implements Func1<String, Boolean> {
    final PatchLoader loader;

    NotCachedFilter(PatchLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean call(String url) {
        return !loader.hasPatchFile(url);
    }
}
