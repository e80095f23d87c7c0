/*
 * Drives one full start of the app as a JUnit test: the rule serves login and data, the location
 * shadow gives the device fix, and the activity is built and run on the main looper for about a
 * second. It asserts nothing, so it fails only when a step throws.
 */
package com.cytavel.atlas;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.ebike.testutil.ShadowAMap;
import com.cytavel.mapbundle.cover.CoverManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, the way the host would: starts the e-bike service
 * stand-in, signs a seeded user in, sets the device location (Hangzhou), launches MainActivity,
 * lets the home's first answers come in, prints
 * the id and text of every visible view and the number of e-bike markers, and writes
 * target/screen.png. The map's camera moves through ShadowAMap. Run by the README's start
 * command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAMap.class, instrumentedPackages = "com.amap.api.maps")
public class StartExample {

    @Rule
    public ServiceRule service = new ServiceRule();

    public static void main(String[] args) {
        // main runs the class through JUnitCore, prints each failure's trace, and exits 0 on
        // success or 1 otherwise, so a shell can read the outcome.
        Result result = JUnitCore.runClasses(StartExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Signing in comes first, so the screens built below already see a logged-in user.
        service.login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The fine-location permission is granted before the last known GPS fix is set, so the app
        // may read that fix when it asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper in 10 ms steps for one second lets answers posted from other
        // threads be handled; one idle call alone would run only what is queued at that moment.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The cover manager is read by reflection from the riding manager's mapManager field, then
        // asked for the covers under the e-bike marker tag.
        CoverManager covers = ReflectionHelpers.getField(EBikeRidingManager.getInstance(), "mapManager");
        System.out.println("e-bike markers: " + covers.getCovers("tag_marker_ev_bike").size());
        // Measuring at exactly the decor view's own width and height keeps its size before it is
        // drawn into a bitmap of that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a positive id with resources gets a name; a view with neither id nor text is not
        // printed, yet its children still are.
        String id = view.getId() > 0 && view.getResources() != null ? name(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // An id with no resource entry, such as one made at run time, prints as # and its
            // number.
            return "#" + view.getId();
        }
    }
}
