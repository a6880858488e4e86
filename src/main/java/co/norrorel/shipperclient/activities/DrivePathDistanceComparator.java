package co.norrorel.shipperclient.activities;

import com.amap.api.services.route.DrivePath;

import java.util.Comparator;

/**
 * Orders drive paths by distance with the longest first.
 */
class DrivePathDistanceComparator implements Comparator<DrivePath> {

    final OptimizeActivity activity;

    DrivePathDistanceComparator(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(DrivePath lhs, DrivePath rhs) {
        // The difference is truncated to int, so paths less than one unit apart compare as equal.
        return (int) (rhs.getDistance() - lhs.getDistance());
    }

}
