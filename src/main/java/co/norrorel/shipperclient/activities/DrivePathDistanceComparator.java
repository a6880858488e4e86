/*
 * Orders DrivePath results by distance, longest first, because rhs is compared against lhs; for
 * distances 1200 and 800, compare(1200, 800) is negative, so 1200 sorts ahead.
 */
package co.norrorel.shipperclient.activities;

import com.amap.api.services.route.DrivePath;

import java.util.Comparator;

class DrivePathDistanceComparator implements Comparator<DrivePath> {

    final OptimizeActivity activity;

    DrivePathDistanceComparator(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(DrivePath lhs, DrivePath rhs) {
        return Float.compare(rhs.getDistance(), lhs.getDistance());
    }

}
