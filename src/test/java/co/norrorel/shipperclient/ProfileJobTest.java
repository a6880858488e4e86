/*
 * Tests the profile screen, whose right navigation item switches between editing and saving. Each
 * save is checked by reading /user/info back from the server. One test edits the text fields and
 * picks the gender from a popup number picker. Another gives the AMap location client a failed fix
 * through a static hook that it resets in finally, and a third runs invalid ages and company
 * names, each of which must stop the save with its own toast.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.ProfileActivity;
import co.norrorel.shipperclient.constant.ShipperPrefs;

import com.amap.api.location.AMapLocationClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobTest extends ShipperTestBase {

    @Test
    public void anEditedProfileIsSavedToTheServer() throws Exception {
        login("13700000142");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Lets the profile's loads posted to the main thread finish before editing starts.
        ShadowLooper.idleMainLooper();
        TextView edit = (TextView) profile.findViewById(R.id.navigation_bar_view_right_item);
        // The first click enters edit mode, and the second click further down saves.
        edit.performClick();
        setText(profile, R.id.activity_profile_name_edittext, "王五");
        setText(profile, R.id.activity_profile_age_edittext, "35");
        setText(profile, R.id.activity_profile_company_edittext, "示例商贸");
        profile.findViewById(R.id.activity_profile_gender_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.pop_content_string_picker_picker)).setValue(1);
        popup.getContentView().findViewById(R.id.popup_window_frame_confirm_button).performClick();

        edit.performClick();
        waitForToast("信息更新成功");
        // The label switches back to the edit caption only after a successful save.
        assertEquals("编辑", edit.getText().toString());
        JSONObject saved = ((JSONObject) api("/user/info")).getJSONObject("userInfoDetail");
        assertEquals("王五", saved.getString("name"));
        assertEquals("女", saved.getString("gender"));
        assertEquals(35, saved.getInt("age"));
        assertEquals("示例商贸", saved.getString("company"));
        // The form never sets addressSummary; the saved value still has to be present after the
        // save.
        assertEquals("北京市", saved.getString("addressSummary"));
        // The local copy in ShipperPrefs is updated too, not only the server's.
        assertEquals(35, ShipperPrefs.getUserInfoDetail().getAge());
    }

    @Test
    public void aFailedFixIsNotTakenAsTheAddress() throws Exception {
        login("13700000143");
        Properties failed = new Properties();
        // A nonzero error code with zero coordinates, which is the kind of fix a client returns
        // when it has no location.
        failed.setProperty("errorCode", "12");
        failed.setProperty("errorInfo", "缺少定位权限");
        failed.setProperty("city", "");
        failed.setProperty("latitude", "0");
        failed.setProperty("longitude", "0");
        AMapLocationClient.setFixForTest(failed);
        try {
            Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            TextView edit = (TextView) profile.findViewById(R.id.navigation_bar_view_right_item);
            // Enter edit mode and save at once, with no field changed, so only the location
            // handling decides lntAndLgt.
            edit.performClick();
            edit.performClick();
            waitForToast("信息更新成功");
            assertEquals("", ((JSONObject) api("/user/info")).getJSONObject("userInfoDetail").getString("lntAndLgt"));
        } finally {
            // The hook is static, so it is cleared even when an assertion fails, or later tests
            // would also get the failed fix.
            AMapLocationClient.setFixForTest(null);
        }
    }

    @Test
    public void theChecksStopTheSaveWithTheirMessages() {
        // No login: every case must be rejected before any request, and the assertion at the end
        // finds that no dialog was ever shown.
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView edit = (TextView) profile.findViewById(R.id.navigation_bar_view_right_item);
        edit.performClick();
        // Each case is {age, company, expected toast}: an empty age, 95 (too old), 16 (too young),
        // a company name with punctuation, and 26 letters against the 25-character limit.
        String[][] cases = {{"", "", "请填写年龄"}, {"95", "", "这么大岁数应该颐养天年了"}, {"16", "", "把你家大人叫来吧"},
                {"30", "顺达,商贸.", "公司名称只能包含中文和英文"}, {"30", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "公司名称不能超过25字"}};
        for (String[] c : cases) {
            setText(profile, R.id.activity_profile_age_edittext, c[0]);
            setText(profile, R.id.activity_profile_company_edittext, c[1]);
            edit.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // The label still reads "完成" (done), so the screen has stayed in edit mode after the
            // rejected save.
            assertEquals("完成", edit.getText().toString());
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
