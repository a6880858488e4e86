/*
 * Progress in percent, from 1 to 100, and the final outcome of DownloadTask.
 */
package co.norrorel.shipperclient.views.views;

public interface DownloadListener {

    void onProgress(int progress);

    void onFinished(boolean finished);

}
