/*
 * Title bar that inflates a fixed layout into itself and exposes its child views as public fields,
 * so callers set text, icons and listeners on them directly. initViews tags the left, center and
 * right items with fixed strings. The center text, center button and center spinner share one tag,
 * so a tag alone cannot tell them apart, and the two badge views get no tag.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import co.norrorel.shipperclient.R;

public class NavigationBar extends RelativeLayout {

    private Context context;
    private RelativeLayout contentLayout;

    public ImageButton leftItem;
    public TextView centerItem;
    public Button centerButton;
    public Spinner centerSpinner;
    public Button rightItem;
    public TextView rightBadge;
    public ImageView badgeImage;

    public NavigationBar(Context context) {
        // The shorter constructors chain into the three-argument one, so initViews runs exactly
        // once for each instance.
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this bar and returns the root. So
        // contentLayout is this bar itself, and the lookups below search its whole subtree.
        contentLayout = (RelativeLayout)inflater.inflate(R.layout.navigation_bar_view,this);

        leftItem = (ImageButton)contentLayout.findViewById(R.id.navigation_bar_view_left_item);
        leftItem.setTag("LeftItemTag");
        centerItem = (TextView)contentLayout.findViewById(R.id.navigation_bar_view_center_item);
        centerItem.setTag("CenterItemTag");
        centerButton = (Button) contentLayout.findViewById(R.id.navigation_bar_view_center_button);
        centerButton.setTag("CenterItemTag");
        centerSpinner = (Spinner)contentLayout.findViewById(R.id.navigation_bar_view_center_spinner);
        centerSpinner.setTag("CenterItemTag");
        rightItem = (Button)contentLayout.findViewById(R.id.navigation_bar_view_right_item);
        rightItem.setTag("RightItemTag");
        rightBadge = (TextView)contentLayout.findViewById(R.id.navigation_bar_view_right_badge);
        badgeImage = (ImageView) contentLayout.findViewById(R.id.navigation_bar_view_badge_imageview);
    }

}
