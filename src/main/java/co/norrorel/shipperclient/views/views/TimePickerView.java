/*
 * Three-wheel picker for a pickup time: day (now, today, tomorrow, the day after), hour, and
 * minute in 10-minute steps. While the day is "now", the hour and minute wheels collapse to a
 * single "--" entry. Any other day fills them with 24 hours and six minute slots, and for today
 * onValueChange keeps the choice no earlier than the next hour at the next 10-minute slot.
 * getTimeString saves the wheel positions, which refreshPickers later restores, and the other
 * getters map positions to values through the hours and minutes arrays.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import co.norrorel.shipperclient.R;

import java.util.Calendar;

public class TimePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private LinearLayout pickerContainer;

    private CustomNumberPicker datePicker;
    private CustomNumberPicker hourPicker;
    private CustomNumberPicker minutePicker;

    // Picker Values
    private String[] dayLabels = {"现在", "今天", "明天", "后天"};
    private String[] hourLabels;

    /**
     * Position i on the hour wheel is hour i, and minute position i stands for i * 10 minutes; the
     * getters index these arrays with the wheel value.
     */
    private int[] hours = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    private String[] minuteLabels;

    private int[] minutes = {0, 10, 20, 30, 40, 50};

    /**
     * Written only by saveSelection, which runs inside getTimeString, and read only by
     * refreshPickers.
     */
    private int selectedDay = 0;
    private int selectedHour = 0;
    private int selectedMinute = 0;

    /**
     * Snapshot of the clock from the last reset or day change. The today limits compare against
     * this snapshot, not the current time.
     */
    private Calendar calendar;

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        Log.e("onValueChange", "oldVal = " + oldVal + ", newVal" + newVal);
        Log.e("onValueChange", "picker.getValue() = " + picker.getValue());

        if (picker.equals(datePicker)) {
            calendar = Calendar.getInstance();
            calendar.setLenient(true);

            if (newVal == 0) {
                resetPickers();
            } else {
                hourLabels = new String[] {
                        "00点", "01点", "02点", "03点", "04点", "05点", "06点", "07点", "08点", "09点", "10点", "11点",
                        "12点", "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点"
                };

                minuteLabels = new String[]{
                        "00分", "10分", "20分", "30分", "40分", "50分"
                };

                hourPicker.setDisplayedValues(hourLabels);
                hourPicker.setWrapSelectorWheel(false);
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(hourLabels.length - 1);
                hourPicker.setOnValueChangedListener(this);

                minutePicker.setDisplayedValues(minuteLabels);
                minutePicker.setWrapSelectorWheel(false);
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(minuteLabels.length - 1);
                minutePicker.setOnValueChangedListener(this);

                // For today the wheels start at the earliest allowed slot: at 14:27 the hour goes
                // to 15 and the minute to position 3 (30分). From minute 50 onward the hour moves
                // two ahead, because the next slot would be position 6, past the last minute
                // position.
                if (newVal == 1) {
                    hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY) + 1);
                    int index = calendar.get(Calendar.MINUTE) / 10;
                    minutePicker.setValue(index + 1);
                    if (calendar.get(Calendar.MINUTE) >= 50) {
                        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY) + 2);
                    }
                } else {
                    // Tomorrow and the day after have no lower limit, so they start at 00:00.
                    hourPicker.setValue(0);
                    minutePicker.setValue(0);
                }
            }
        } else if (picker.equals(hourPicker)) {
            // Today, a scroll down to the earliest allowed hour or below stops at that hour.
            if (datePicker.getValue() == 1 && newVal < oldVal && newVal <= calendar.get(Calendar.HOUR_OF_DAY) + 1) {
                // After snapping to the earliest hour, a minute below the earliest slot pushes the
                // hour one further: at 14:27 with the minute wheel on 10分 (position 1 < 3), the
                // hour ends at 16.
                hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY) + 1);
                int index = calendar.get(Calendar.MINUTE) / 10;
                if (minutePicker.getValue() < index + 1) {
                    hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY) + 2);
                }
            }
        } else {
            // Today at the earliest hour, scrolling the minute down stops at the earliest slot: at
            // 14:27 with hour 15, moving to 10分 snaps back to 30分. Scrolling up, or scrolling at
            // any other hour, is left alone.
            if (datePicker.getValue() == 1 && hourPicker.getValue() == calendar.get(Calendar.HOUR_OF_DAY) + 1 && newVal < oldVal) {
                int index = calendar.get(Calendar.MINUTE) / 10;
                minutePicker.setValue(Math.max(newVal, index + 1));
            }
        }
    }

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The layout is inflated without a parent and added with match-parent width and wrap-content
     * height. resetPickers then starts every instance at "now".
     */
    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerContainer = (LinearLayout) layoutInflater.inflate(R.layout.pop_content_pick_time, null, false);
        addView(pickerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resetPickers();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void saveSelection() {
        selectedDay = datePicker.getValue();
        selectedHour = hourPicker.getValue();
        selectedMinute = minutePicker.getValue();
    }
    
    /**
     * Puts all wheels in the "now" state: the day at position 0, and hour and minute with range 0
     * to 0, so only their "--" label is reachable. It also takes a fresh calendar snapshot, and
     * finds each wheel only on its first call.
     */
    public void resetPickers() {
        calendar = Calendar.getInstance();
        calendar.setLenient(true);

        hourLabels = new String[] {
                "--", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        minuteLabels = new String[] {
                "--", "", "", "", "", ""};

        if (datePicker == null) {
            datePicker = (CustomNumberPicker) pickerContainer.findViewById(R.id.pop_content_pick_time_date);
        }
        datePicker.setDisplayedValues(dayLabels);
        datePicker.setWrapSelectorWheel(false);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(dayLabels.length - 1);
        datePicker.setValue(0);
        datePicker.setOnValueChangedListener(this);

        if (hourPicker == null) {
            hourPicker = (CustomNumberPicker) pickerContainer.findViewById(R.id.pop_content_pick_time_line_hour);
        }
        hourPicker.setDisplayedValues(hourLabels);
        hourPicker.setWrapSelectorWheel(false);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(0);
        hourPicker.setValue(0);
        hourPicker.setOnValueChangedListener(this);

        if (minutePicker == null) {
            minutePicker = (CustomNumberPicker) pickerContainer.findViewById(R.id.pop_content_pick_time_line_minute);
        }
        minutePicker.setDisplayedValues(minuteLabels);
        minutePicker.setWrapSelectorWheel(false);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(0);
        minutePicker.setValue(0);
        minutePicker.setOnValueChangedListener(this);

    }

    /**
     * Restores the positions saved by the last getTimeString. A saved "now" day resets the wheels;
     * otherwise the full hour and minute wheels are rebuilt and all three positions are set.
     * setValue does not fire onValueChange, so restored values are not checked against the current
     * time again.
     */
    public void refreshPickers() {
        if (selectedDay == 0) {
            resetPickers();
        } else {
            hourLabels = new String[] {
                    "00点", "01点", "02点", "03点", "04点", "05点", "06点", "07点", "08点", "09点", "10点", "11点",     
                    "12点", "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点"
            };

            minuteLabels = new String[]{
                    "00分", "10分", "20分", "30分", "40分", "50分"
            };

            hourPicker.setDisplayedValues(hourLabels);
            hourPicker.setWrapSelectorWheel(false);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(hourLabels.length - 1);
            hourPicker.setOnValueChangedListener(this);

            minutePicker.setDisplayedValues(minuteLabels);
            minutePicker.setWrapSelectorWheel(false);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(minuteLabels.length - 1);
            minutePicker.setOnValueChangedListener(this);

            datePicker.setValue(selectedDay);
            hourPicker.setValue(selectedHour);
            minutePicker.setValue(selectedMinute);
        }
    }

    public int getDayValue() {
        // Maps day positions 0, 1, 2 and 3 to -1, 0, 1 and 2: -1 means now, and the other values
        // count days from today. Position 3 fails both equality tests and passes the != 2 test,
        // giving 2.
        return datePicker.getValue() == 0 ? -1 : datePicker.getValue() == 1 ? 0 : datePicker.getValue() != 2 ? 2 : 1;
    }

    public int getHourValue() {
        return hours[hourPicker.getValue()];
    }

    public int getMinuteValue() {
        return minutes[minutePicker.getValue()];
    }

    /**
     * Returns 1 when the day is "now" and 2 for any scheduled day.
     */
    public int getOrderType() {
        return (datePicker.getValue()) == 0 ? 1: 2;
    }

    /**
     * Hours are not zero-padded, and minutes are padded only below 10, so day 2, hour 9, minute
     * position 0 gives "明天 9:00". The selection is saved first, even for "now".
     */
    public String getTimeString() {
        saveSelection();
        String string = "现在";
        if (datePicker.getValue() == 0) {
            return string;
        } else if (datePicker.getValue() == 1) {
            string = "今天 " + hours[hourPicker.getValue()] + ":" + (minutes[minutePicker.getValue()] <= 9 ? "0" : "") + minutes[minutePicker.getValue()];
        }
        else if (datePicker.getValue() == 2) {
            string = "明天 " + hours[hourPicker.getValue()] + ":" + (minutes[minutePicker.getValue()] <= 9 ? "0" : "") + minutes[minutePicker.getValue()];
        } else {
            string = "后天 " + hours[hourPicker.getValue()] + ":" + (minutes[minutePicker.getValue()] <= 9 ? "0" : "") + minutes[minutePicker.getValue()];
        }
        return string;
    }
}
