/*
 * Selectable layout-based button. A click flips its selected state, and every setSelected call,
 * whether from a click or from code, passes the new value to the optional listener.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.norrorel.shipperclient.R;

/**
 * 可选中的复选按钮UI.
 */
public class CheckedButton extends RelativeLayout implements View.OnClickListener {

    /**
     * May stay null; setSelected then only changes the state.
     */
    private CheckedButtonListener listener;

    @BindView (R.id.text_content)
    TextView textContent;

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    public void onClick(View view) {
        setSelected(!isSelected());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(CheckedButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (listener != null) {
            // Called even when the state did not change, for example setSelected(false) on an
            // unselected button.
            listener.onCheckedChanged(this, selected);
        }
    }

    /**
     * Needs textContent to have been bound by the view binder first.
     */
    public void setText(String text) {
        textContent.setText(text);
    }

    public CheckedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
