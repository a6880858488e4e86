package co.norrorel.shipperclient.request;

/**
 * A callback that ignores the progress reports.
 */
public abstract class RequestCallbackAdapter<T> implements RequestCallback<T> {
    /**
     * Left empty so subclasses need only implement onSuccess and onFailure.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
