/*
 * Gates toasts on whether the fragment is resumed: onResume sets the flag after the superclass
 * call and onPause clears it before that call. Both toast methods show text only while the flag is
 * set.
 */
package co.norrorel.shipperclient.fragments;

import android.support.v4.app.Fragment;

import co.norrorel.shipperclient.utils.ToastUtil;

public class BaseFragment extends Fragment {
    private boolean resumed = false;

    public void showToast(CharSequence text) {
        if (isActive()) {
            ToastUtil.showShortText(text);
        }
    }

    public void showErrorToast(CharSequence text) {
        if (isActive()) {
            ToastUtil.showShortText(text);
        }
    }

    public boolean isActive() {
        return resumed;
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
