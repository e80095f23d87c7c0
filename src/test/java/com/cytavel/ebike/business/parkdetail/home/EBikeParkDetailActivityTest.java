package com.cytavel.ebike.business.parkdetail.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.testutil.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A park's detail on the home: the address of its point shown, and its images opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeParkDetailActivityTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void theAddressOfItsPointIsShownAndItsImagesOpen() throws Exception {
        // The park's picture, put on the service to have an address.
        Context app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "park.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        service.login("13800000001");
        String[] image = new String[1];
        new FileUploadApi().setFilePath(picture.getPath()).buildCmd(app, new EBikeApiCallback<FileUploadResult>(app) {
            @Override
            public void onApiSuccess(FileUploadResult result) {
                image[0] = result.getUrl();
            }
        }).execute();
        ServiceRule.idleUntil(() -> image[0] != null);

        String park = "{\"bikes\":[],\"images\":[\"" + image[0] + "\"],\"thumbnail\":\"" + image[0] + "\"}";
        Intent intent = new Intent().putExtra("parkDetail", park).putExtra("lat", 30.2735).putExtra("lng", 120.1540);
        EBikeParkDetailActivity activity = Robolectric.buildActivity(EBikeParkDetailActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.moped_detail_address);
        ImageView icon = activity.findViewById(R.id.moped_title_img);
        ServiceRule.idleUntil(() -> address.length() > 0 && icon.getDrawable() != null);

        assertEquals("浙江省杭州市西湖区曙光路与保俶路交叉口", address.getText().toString());

        activity.findViewById(R.id.eb_park_detail_llt).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(image[0], preview.getDataString());
        assertEquals(1, preview.getStringArrayListExtra("urls").size());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
