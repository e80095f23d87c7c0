package com.cytavel.ebike.business.bikedetail;

import android.content.Intent;
import android.widget.TextView;

import com.cytavel.ebike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EBikeDetailActivityTest {

    @Test
    public void theBikeOfTheExtrasIsShown() {
        Intent intent = new Intent().putExtra("bikeNo", "571000001").putExtra("energy", "87%")
                .putExtra("kilometer", "52公里").putExtra("distance", "120米");
        EBikeDetailActivity activity = Robolectric.buildActivity(EBikeDetailActivity.class, intent).setup().get();
        assertEquals("车辆编号：571000001", ((TextView) activity.findViewById(R.id.bike_no_tv)).getText().toString());
        assertEquals("87%", ((TextView) activity.findViewById(R.id.energy_tv)).getText().toString());
        assertEquals("52公里", ((TextView) activity.findViewById(R.id.kilometer_tv)).getText().toString());
        assertEquals("120米", ((TextView) activity.findViewById(R.id.distance_tv)).getText().toString());
    }
}
