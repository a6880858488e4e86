/*
 * Downloads one patch URL to a temporary file under the cache directory and emits the download
 * response for the next stage.
 */
package co.norrorel.shipperclient.utils;

import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.parser.StringParser;

import rx.Observable;
import rx.functions.Func1;

class PatchDownloader implements Func1<String, Observable<Response>> {

    final PatchLoader loader;

    PatchDownloader(PatchLoader loader) {
        this.loader = loader;
    }


    @Override
    public Observable<Response> call(String url) {
        // The temporary name is the URL's last path segment plus ".apatch", the same name that
        // hasPatchFile checks under the files directory.
        String filePath = loader.getTempPath(url);
        // Response caching is off, so each run fetches the file instead of a cached copy.
        return new RequestBuilder()
                .url(url)
                .cacheResponse(false)
                .parser(new StringParser())
                .build()
                .downloadFile(filePath)
                .execute();
    }
}
