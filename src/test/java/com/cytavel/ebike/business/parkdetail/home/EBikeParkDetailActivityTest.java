/*
 * Builds the home park-detail screen from park003's detail, taken from the ServiceRule backend as
 * JSON, plus a lat and lng. It waits until the address and title icon are loaded, then checks the
 * shown address and the picture preview a tap starts. A second test closes the screen before the
 * address answer comes.
 */
package com.cytavel.ebike.business.parkdetail.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.parkdetail.model.api.EBikeParkDetailRequest;
import com.cytavel.ebike.business.parkdetail.model.entity.EBikeParkDetailInfo;
import com.cytavel.ebike.testutil.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A park's detail on the home: the address of its point shown, and its pictures opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeParkDetailActivityTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void theAddressOfItsPointIsShownAndItsPicturesOpen() {
        // The home's extra: the park's detail as the service answers it, logged out.
        EBikeParkDetailInfo park = ServiceRule.answer(new EBikeParkDetailRequest().setParkGuid("park003"));
        Intent intent = new Intent().putExtra("parkDetail", JsonUtils.toJson(park))
                .putExtra("lat", 30.2735).putExtra("lng", 120.1540);
        EBikeParkDetailActivity activity = Robolectric.buildActivity(EBikeParkDetailActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.moped_detail_address);
        ImageView icon = activity.findViewById(R.id.moped_title_img);
        // The address text and the icon drawable both arrive asynchronously, so the wait covers
        // both.
        ServiceRule.idleUntil(() -> address.length() > 0 && icon.getDrawable() != null);

        assertEquals("浙江省杭州市西湖区曙光路与保俶路交叉口", address.getText().toString());

        activity.findViewById(R.id.eb_park_detail_llt).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        String files = service.getService().getBaseUrl() + "/files/";
        assertEquals(files + "park003_1.png", preview.getDataString());
        // Tapping the detail row opens the first picture as data and passes every park003 picture
        // in urls, each under the service's base URL plus /files/.
        assertEquals(Arrays.asList(files + "park003_1.png", files + "park003_2.png"), preview.getStringArrayListExtra("urls"));
        // A final idle runs any work left on the main looper after the tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closingBeforeTheAddressArrivesIsQuiet() {
        Intent intent = new Intent().putExtra("lat", 30.2735).putExtra("lng", 120.1540);
        // Without a parkDetail extra, create, destroy and an idle must still end without throwing.
        Robolectric.buildActivity(EBikeParkDetailActivity.class, intent).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
