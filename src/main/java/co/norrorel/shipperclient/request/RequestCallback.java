package co.norrorel.shipperclient.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Receives the outcome of a request on the main thread, and the byte counts of its upload and
 * download from the sending thread.
 */
public interface RequestCallback<T> {
    /**
     * data is the parser's output passed through unchecked, so the parser must produce a T.
     */
    void onSuccess(@NonNull T data, @NonNull Response response);

    /**
     * error is null when the server answered with a failure code, otherwise the exception that
     * stopped the request.
     */
    void onFailure(@Nullable Throwable error, @NonNull Response response);

    /**
     * Called on the sending thread, not the main thread, so UI changes must be posted.
     */
    void onUploadProgress(long bytesWritten, long contentLength);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
