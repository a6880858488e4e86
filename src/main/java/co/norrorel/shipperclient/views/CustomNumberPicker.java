/*
 * NumberPicker subclass that can restyle its numbers with setWheelTextStyle, applying the same
 * size, colour and typeface to the editable input child and to the private paint NumberPicker uses
 * to draw the scrolling wheel. The paint is reached through reflection, so the method reports with
 * its boolean whether the styling took effect.
 */
package co.norrorel.shipperclient.views;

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
	 * Set only by the one-argument constructor and not read in this class.
	 */
	private Context context;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

	}

	public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public CustomNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomNumberPicker(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns true after styling the first EditText child; false if there is no such child or the
	 * reflective access throws.
	 */
	public boolean setWheelTextStyle(int color, float height) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof EditText) {
				try {

					// The paint field is declared on NumberPicker, so it is looked up there.
					Field selectorWheelPaintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					EditText mInputText = (EditText) child;
					// TextView.setTextSize(float) reads the value as sp while Paint.setTextSize
					// takes pixels, so the same height can give the input text and the wheel text
					// different sizes.
					mInputText.setTextSize(height);

					// color is a resource id, for the text and for the wheel's paint.
					mInputText.setTextColor(getResources().getColor(color));

					Paint paint = (Paint) selectorWheelPaintField.get(this);
					paint.setTextSize(height);
					paint.setColor(getResources().getColor(color));
					// Copying the input's typeface makes the wheel digits match the selected one.
					paint.setTypeface(mInputText.getTypeface());
					// The wheel is drawn with the paint, so a redraw is needed before the change
					// shows.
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
