/*
 * Turns the seek bar position into a cargo volume in half-unit steps, capped at the vehicle's
 * capacity, then shows and stores it.
 */
package co.norrorel.shipperclient.activities;

import android.widget.SeekBar;

import java.math.BigDecimal;

class CargoVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CargoDetailActivity activity;

    CargoVolumeSeekBarListener(CargoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Cuts the capacity to one decimal: 3.37 becomes 33 / 10 = 3.3.
        BigDecimal value = new BigDecimal((int)(10 * activity.volumeCapacity)).divide(new BigDecimal(10));
        BigDecimal data = new BigDecimal(progress);
        data = data.divide(new BigDecimal(seekBar.getMax()));
        data = data.multiply(value);
        // Doubling, rounding to a whole number and halving snaps the value to the nearest 0.5:
        // capacity 3.3 at full scale gives 6.6, then 7, then 3.5.
        data = data.multiply(new BigDecimal(2));
        data = data.setScale(0, BigDecimal.ROUND_HALF_UP);
        data = data.divide(new BigDecimal(2));
        // The snap can land above capacity, as with 3.5 > 3.3, so the value is clamped back to
        // 3.3.
        if (data.doubleValue() >= value.doubleValue()) {
            data = value;
        }
        activity.cargoInfo.setGoodsVolume(data);
        activity.volumeText.setText(String.valueOf(data.doubleValue()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
