/*
 * NumberPicker that can restyle its numbers. applyTextStyle gives the edit field and the painted
 * wheel the same size, color and typeface, so the selected value and its neighbours look alike.
 * The context from whichever constructor ran is kept for resource lookups.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class CustomNumberPicker extends NumberPicker {

    /**
     * Used to resolve the color resource in applyTextStyle.
     */
    private Context context;

    public CustomNumberPicker(Context context) {
        super(context);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }


    /**
     * Returns true once the first EditText child is styled. Returns false when there is no
     * EditText child or every attempt threw. textColorResId must be a color resource id.
     */
    public boolean applyTextStyle(int textColorResId, float size) {
        // provide same styling to selected and other items
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // The wheel values are drawn with NumberPicker's private mSelectorWheelPaint,
                    // so the field is reached by reflection. If it is not found,
                    // NoSuchFieldException is caught and the loop moves on to the next child.
                    Field selectorWheelPaintField = NumberPicker.class
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    EditText editText = (EditText) child;
                    // The same size and color go to the edit field here and to the wheel paint
                    // below, and the paint also takes the edit field's typeface.
                    editText.setTextSize(size);
                    editText.setTextColor(context.getResources().getColor(textColorResId));
                    ((Paint) selectorWheelPaintField.get(this))
                            .setTextSize(size);
                    ((Paint) selectorWheelPaintField.get(this))
                            .setColor(context.getResources().getColor(textColorResId));
                    ((Paint) selectorWheelPaintField.get(this))
                            .setTypeface(editText.getTypeface());
                    // Redraws so the wheel picks up the new paint at once.
                    invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
