package co.norrorel.shipperclient;

/**
 * Attribute sets for obtainStyledAttributes, declared in res/values/attrs.xml. Each array lists its
 * attribute ids in ascending order, as obtainStyledAttributes needs, and the index constants give the
 * position of each attribute in it.
 */
public final class Styleable {

    /** views.views.ExtraShippingPlaceView: 0 = hint, 1 = deletable, 2 = placeType (1 = start point). */
    public static final int[] ExtraShippingPlaceView = {
            android.R.attr.hint,
            R.attr.deletable,
            R.attr.placeType
    };
    public static final int ExtraShippingPlaceView_android_hint = 0;
    public static final int ExtraShippingPlaceView_deletable = 1;
    public static final int ExtraShippingPlaceView_placeType = 2;

    private Styleable() {
    }
}
