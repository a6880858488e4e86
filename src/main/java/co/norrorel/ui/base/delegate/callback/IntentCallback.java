package co.norrorel.ui.base.delegate.callback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Receives the new intent that reaches an already running screen.
 */
public interface IntentCallback {
    /**
     * options is null when there is nothing to pass along.
     */
    void onNewIntent(Intent intent, @Nullable Bundle options);
}
