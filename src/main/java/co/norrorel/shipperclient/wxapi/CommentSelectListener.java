/*
 * Toggles the selected state of a clicked comment chip; collectComments later gathers the selected
 * chips.
 */
package co.norrorel.shipperclient.wxapi;

import android.view.View;

class CommentSelectListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    CommentSelectListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
