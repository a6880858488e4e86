package co.norrorel.shipperclient;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rating the driver of a finished, paid order, as the order's detail asks for it. */
public class RateJobTest extends ShipperTestBase {

    @Test
    public void noStarsIsRefusedAndFourStarsWithTwoTagsIsStored() throws JSONException {
        login("13900001701");
        // Clears activities started earlier, such as by login, so the next started activity read
        // below is the detail's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int orderId = pickedUpOrder(1);
        server().driverConfirmCash(orderId);
        server().driverComplete(orderId);

        // The detail of a finished, paid, unrated order opens the rating screen (and nothing else).
        OrderDetailActivity detail = openDetail(orderId, 1);
        // Opening the detail starts exactly one activity: the rating screen, WXPayEntryActivity.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), next.getComponent().getClassName());
        WXPayEntryActivity rate = Robolectric.buildActivity(WXPayEntryActivity.class, next).setup().get();
        RatingBar stars = (RatingBar) rate.findViewById(R.id.evaluate_driver_rating_bar);
        View commit = rate.findViewById(R.id.commit_button);

        // A star given and taken back: nothing is sent.
        stars.setRating(1);
        // A rating set back to 0 counts as no rating, and commit is refused.
        stars.setRating(0);
        commit.performClick();
        waitForToast("请给司机打下分^_^");
        // The refused commit left the server's score at 0.
        assertEquals(0.0, serverOrder(orderId).getDouble("driverScore"), 0.001);

        // Four stars offer the praise tags; two of them are chosen.
        stars.setRating(4);
        ViewGroup tags = (ViewGroup) rate.findViewById(R.id.default_comments);
        // The praise tags appear for four stars. Child 0 is checked so the indices clicked below
        // are known.
        assertEquals("活地图", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        // The chosen tags are stored comma-joined, in tag order.
        tags.getChildAt(2).performClick();
        commit.performClick();
        waitForToast("评价成功");
        JSONObject rated = serverOrder(orderId);
        assertEquals(4.0, rated.getDouble("driverScore"), 0.001);
        assertEquals("活地图,准时到达", rated.getString("comment"));
        // After a successful rating, commit is hidden and sharing is offered instead.
        assertEquals(View.GONE, commit.getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.shareBtn).getVisibility());

        // The detail, told of the rating, and the detail opened again ask for none.
        OrderDetailActivity reopened = openDetail(orderId, 1);
        // A rated order does not open the rating screen again.
        assertNull(shadowOf(reopened).getNextStartedActivity());
    }
}
