/*
 * Stand-in for IUiListener of the QQ Connect SDK (com.tencent.tauth): the answer to a QQ share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
