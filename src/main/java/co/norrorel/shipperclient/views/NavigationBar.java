/*
 * Title bar that inflates navigation_bar_view into itself and exposes the left button, title,
 * center button, center spinner, right button and badge as public fields, so screens set their
 * images, text and listeners directly. Tags mark each child's position: the three center views
 * share one tag, and the badge has none.
 */
package co.norrorel.shipperclient.views;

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
	private RelativeLayout contentView;
	public ImageButton leftButton;
	public TextView titleView;
	public Button centerButton;
	public Button rightButton;
	public Spinner centerSpinner;
	public ImageView badgeView;

	public NavigationBar(Context context) {
		// The shorter constructors chain into the three-argument one, so init runs exactly once.
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to this view and returns the root, so
		// contentView is this NavigationBar itself and the cast to RelativeLayout holds.
		contentView = (RelativeLayout) inflater.inflate(R.layout.navigation_bar_view, this);
		leftButton = (ImageButton) contentView.findViewById(R.id.navigation_bar_view_left_item);
		// Views placed in the same position share a tag, so the tag tells a view's position, not
		// which view it is.
		leftButton.setTag("LeftItemTag");
		titleView = (TextView) contentView.findViewById(R.id.navigation_bar_view_center_item);
		titleView.setTag("CenterItemTag");
		centerButton = (Button) contentView.findViewById(R.id.navigation_bar_view_center_button);
		centerButton.setTag("CenterItemTag");
		centerSpinner = (Spinner) contentView.findViewById(R.id.navigation_bar_view_center_spinner);
		centerSpinner.setTag("CenterItemTag");

		rightButton = (Button) contentView.findViewById(R.id.navigation_bar_view_right_item);
		rightButton.setTag("RightItemTag");
		// The badge is the only child looked up without a tag.
		badgeView = (ImageView) contentView.findViewById(R.id.navigation_bar_view_badge_imageview);
	}
}
